/*
 * Activity that plays the video described by the MediaInfo extra on a SurfaceView. The play button
 * moves state 0 (not started) to 1 (playing), 1 to 2 (paused) and 2 back to 1, running a
 * one-second Timer of PlayProgressTask while playing and cancelling it otherwise. If building or
 * starting the player fails, the file is copied to the sdcard and an ACTION_VIEW intent for that
 * copy is prepared for an outside viewer. surfaceChanged sizes the surface to the video's aspect
 * ratio, and the player is released in finish or onDestroy.
 */
package com.cytanix.util.chat.camera;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytanix.common.image.BitmapUtil;
import com.cytanix.common.image.FileUtils;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.StringRes;
import com.cytanix.util.ViewIds;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.params.MediaInfo;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.widget.utils.PromptDialog;

import java.io.File;
import java.util.Timer;

public class VideoPlay extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

	private final String tag = "VideoPlay";

	private SurfaceView videoView;
	private SurfaceHolder holder;
	private MediaPlayer player;
	
	
	ImageView playButton;
	private ImageView closeButton;
	
	private TextView titleText;
	
	TextView timeText;
	
	private Timer timer;
	
	int progress;
	
	/**
	 * 0 before the first play, 1 playing, 2 paused; onClick branches on it.
	 */
	private int state = 0;

	MediaInfo info;

	Handler handler = new PlayProgressHandler(this);

	private MediaPlayer.OnCompletionListener completionListener = new PlaybackCompletionListener(this);
	private MediaPlayer.OnErrorListener errorListener = new PlaybackErrorListener(this);
	private MediaPlayer.OnInfoListener infoListener = new PlaybackInfoListener(this);

	@Override
	public void finish() {
		// The player is released here, or in onDestroy if the activity is destroyed without finish.
		if (null != player) {
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
			player = null;
		}
		super.finish();
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == ViewIds.cD) {
			// play
			if (state == 0) {
				// A new player is built on the first play; prepare is synchronous, so a file the
				// device cannot decode fails here and lands in the catch.
				try {
					player = new MediaPlayer();
					player.setAudioStreamType(AudioManager.STREAM_MUSIC);
					player.setDataSource(info.path);
					player.setDisplay(holder);

					player.setOnCompletionListener(completionListener);
					player.setOnErrorListener(errorListener);
					player.setOnInfoListener(infoListener);

					player.prepare();
					player.start();

					// State and icon change only after start succeeds, so a failure leaves state 0
					// and the next click tries again.
					state = 1;
					
					playButton.setImageResource(DrawableRes.aV);
					
					timer = new Timer(true);
					// Ticks every 1000 ms starting at once, on a daemon timer thread.
					timer.schedule(new PlayProgressTask(this), 0, 1000);
					
				} catch (Exception e) {
					if (null != player) {
						player.release();
						player = null;
					}
					AppStateManager.setTempLeaveFlag(application, true, AppCore.getAppPackage());

					Intent openIntent = new Intent();
					openIntent.setAction(Intent.ACTION_VIEW);
					openIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					openIntent.putExtra("oneshot", 0);
					openIntent.putExtra("configchange", 0);

					// The copy goes to cytanix/video/<name>.<fileType> on the sdcard; name "a"
					// with type "mp4" gives ".../cytanix/video/a.mp4". An existing copy is not
					// overwritten.
					String backupPath = BitmapUtil.getSdcardPath() + "cytanix/video/" + info.name + "." + info.fileType;
					File backupFile = new File(backupPath);
					if (!backupFile.exists()) {
						FileUtils.copyFileIfExists(info.path, backupPath);
					}

					openIntent.setDataAndType(Uri.parse(backupPath), "video/*");

					// An empty fileType shows a toast and starts the viewer directly; otherwise a
					// PromptDialog names the format and holds the intent in its confirm listener.
					if (TextUtils.isEmpty(info.fileType)) {
						Toast.makeText(getApplicationContext(), "播放异常:" + backupPath, Toast.LENGTH_SHORT).show();
						try {
							startActivity(openIntent);
						} catch (ActivityNotFoundException anfe) {
							anfe.printStackTrace();
						} catch (Exception ne) {
							ne.printStackTrace();
						}
					} else {
						PromptDialog dialog = new PromptDialog(this, 0);
						dialog.setScaledContentText("   播放异常, 可能您的手机不支持[" + info.fileType + "]视频格式!\n   视频路径:" + backupPath + ", 可以下载第三方播放器播放该文件!");
						dialog.setConfirmListener(new OpenActivityClickListener(this, dialog, openIntent));
					}

					if (null != timer) {
						timer.cancel();
						timer = null;
					}
				}
			} else if (state == 1) {
				// pause
				if (null != player && player.isPlaying()) {
					// Pausing cancels the timer and resuming creates a new one, because a
					// cancelled Timer cannot be scheduled again.
					player.pause();

					playButton.setImageResource(DrawableRes.aW);

					state = 2;
					if (null != timer) {
						timer.cancel();
						timer = null;
					}
				}
			} else {
				// start
				if (null != player && !player.isPlaying()) {
					// Resumes from the paused position without preparing again.
					player.start();

					playButton.setImageResource(DrawableRes.aV);

					state = 1;
					timer = new Timer(true);
					timer.schedule(new PlayProgressTask(this), 0, 1000);
				}
			}
		} else if (v.getId() == ViewIds.m) {
			// The close button goes through finish, which releases the player.
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds2.aP);

		info = (MediaInfo) getIntent().getSerializableExtra("MediaInfo");
		if (null == info) {
			Toast.makeText(this, getResources().getString(StringRes.bc), 500).show();
			finish();
		}
		
		playButton = (ImageView) findViewById(ViewIds.cD);
		playButton.setOnClickListener(this);
		closeButton = (ImageView) findViewById(ViewIds.m);
		closeButton.setOnClickListener(this);
		
		titleText = (TextView) findViewById(ViewIds.t);
		titleText.setText(getResources().getString(StringRes.aV));
		timeText = (TextView) findViewById(ViewIds.dM);

		videoView = (SurfaceView) findViewById(ViewIds.dE);
		holder = videoView.getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
		
		new Handler().postDelayed(new AutoCloseTask(this), 500);
	}

	@Override
	protected void onDestroy() {
		// finish does not touch the timer, so apart from onClick this is the only place it is
		// cancelled.
		if (null != timer) {
			timer.cancel();
			timer = null;
		}
		if (null != player) {
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
			player = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		try {
			// A thumbnail is built only to read the video's width and height; it is null when no
			// frame can be taken.
			Bitmap curThumb = ThumbnailUtils.createVideoThumbnail(info.path, 2);
			if (null != curThumb) {
				// Width 320, height 240 and a surface width of 1080 give 1080 * 240 / 320 = 810
				// px; adding 0f makes the division floating point before the cast truncates.
				int width = curThumb.getWidth();
				int height = curThumb.getHeight();
				// keep the video's aspect ratio at the surface width
				this.holder.setFixedSize(w, (int) (w * (height + 0f) / width));
			}
		} catch (Exception e) {
			String message = "Exception:" + e;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}
}
