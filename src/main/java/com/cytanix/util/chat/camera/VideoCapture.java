/*
 * Activity that records a short video from the camera into the file named by the "path" extra and
 * returns it as a MediaInfo result. onCreate wires the views to listener classes and opens the
 * camera; the surface callbacks start the camera preview, or, after returning from request 101,
 * prepare the recorded file for playback instead. prepareRecorder unlocks the camera and
 * configures a MediaRecorder for 320x240 H.264 capped at 5 MB, and releaseRecorder undoes that and
 * relocks the camera. onPause stops a recording in progress, and finish reports RESULT_OK only
 * when sent is true.
 */
package com.cytanix.util.chat.camera;

import android.annotation.TargetApi;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.util.DrawableRes;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.StringRes;
import com.cytanix.util.ViewIds;
import com.cytanix.util.chat.params.MediaInfo;
import com.cytanix.util.widget.utils.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.Timer;

/**
 * 视频录制
 */
public class VideoCapture extends BaseActivity implements SurfaceHolder.Callback {

	private final String tag = "VideoCapture";

	private SurfaceView preview;
	SurfaceHolder holder;

	Camera camera;

	private ImageView switchView;
	private ImageView flashView;
	private ImageView sendView;
	private ImageView playView;

	ImageView mainButtonView;

	TextView sizeText;
	TextView timeText;
	private TextView statusText;

	private Button recordButton;
	private Button stopButton;

	Timer timer;
	private final int requestCode = 101;
	/**
	 * View states for setCurrentView; only stateIdle, stateReady, stateRecording and stateDone
	 * change the layout, any other value leaves it as it is.
	 */
	private final int stateIdle = 0;
	private final int stateReady = 1;
	private final int stateRecording = 2;
	private final int statePaused = 3;
	private final int stateDone = 5;

	MediaRecorder recorder;
	private MediaPlayer player;

	String path; // 录制视频临时文件路径
	String lastPath;

	int length; // 视频时长
	long size; // 文件大小

	/**
	 * onPause reads this to decide whether to stop the recorder, and clears it.
	 */
	boolean recording = false;
	/**
	 * Decides the result code in finish; setCurrentView resets it to false on every call.
	 */
	boolean sent = false;
	/**
	 * Set when request 101 returns; makes the next surfaceCreated prepare playback and the next
	 * surfaceChanged skip restarting the preview. onPause clears it.
	 */
	boolean resumeFlag = false;

	int mode = 1;

	Handler handler = new CaptureUiHandler(this);

	private MediaRecorder.OnInfoListener infoListener = new RecorderInfoListener(this);

	private MediaRecorder.OnErrorListener errorListener = new RecorderErrorListener(this);

	/**
	 * Each listener is paired with a view in onCreate, e.g. closeListener goes on switchView; go
	 * by that pairing rather than the field names.
	 */
	private View.OnClickListener closeListener = new CameraSwitchListener(this);
	private View.OnClickListener startListener = new RecordToggleListener(this);
	private View.OnClickListener recordListener = new ConfirmClickListener(this);
	private View.OnClickListener stopListener = new SaveVideoClickListener(this);
	private View.OnClickListener switchListener = new PreviewClickListener(this);
	private View.OnClickListener sendListener = new CloseClickListener2(this);

	/**
	 * Length of the file in bytes, or 0 when it does not exist, so a missing file and an empty one
	 * look the same.
	 */
	public static long fileSize(String path) {
		File file = new File(path);
		return file.exists() ? file.length() : 0;
	}

	/**
	 * Reuses the held camera if any; otherwise opens the default camera and starts an autofocus.
	 * If Camera.open throws, null is returned; if only autoFocus throws, the opened camera is
	 * still returned.
	 */
	private Camera openCamera() {
		Camera camera = null;
		if (null != this.camera) {
			camera = this.camera;
		} else {
			try {
				camera = Camera.open();
				camera.autoFocus(null);
			} catch (Exception e) {
				String message = "Exception:" + e;
			}
		}
		return camera;
	}

	/**
	 * 设置界面
	 * 
	 * @param nextState
	 *            界面状态
	 */
	void setCurrentView(int nextState) {
		String message = "setCurrentView, state:" + nextState;
		// Every call clears sent, so a state change withdraws any pending send.
		sent = false;
		// Idle and done share one layout: record and stop hidden, playback icon gone, counters
		// reset to 0KB and the initial time text, length and size zeroed.
		if (nextState == stateIdle || nextState == stateDone) {
			mainButtonView.setVisibility(View.VISIBLE);
			recordButton.setVisibility(View.INVISIBLE);
			stopButton.setVisibility(View.INVISIBLE);
			switchView.setVisibility(View.VISIBLE);
			playView.setVisibility(View.GONE);
			flashView.setVisibility(View.INVISIBLE);
			statusText.setText(getResources().getString(StringRes.aU));
			mainButtonView.setImageResource(DrawableRes.aW);

			sizeText.setText("0KB");
			timeText.setText(getResources().getString(StringRes.aZ));
			length = 0;
			size = 0;
		} else if (nextState == stateRecording) {
			mainButtonView.setVisibility(View.VISIBLE);
			recordButton.setVisibility(View.VISIBLE);
			stopButton.setVisibility(View.VISIBLE);
			switchView.setVisibility(View.VISIBLE);
			playView.setVisibility(View.GONE);
			flashView.setVisibility(View.VISIBLE);
			statusText.setText(getResources().getString(StringRes.aU));
			mainButtonView.setImageResource(DrawableRes.aW);
		} else if (nextState == stateReady) {
			mainButtonView.setVisibility(View.VISIBLE);
			recordButton.setVisibility(View.INVISIBLE);
			stopButton.setVisibility(View.INVISIBLE);
			switchView.setVisibility(View.GONE);
			playView.setVisibility(View.VISIBLE);
			flashView.setVisibility(View.INVISIBLE);
			statusText.setText(getResources().getString(StringRes.aW));
			mainButtonView.setImageResource(DrawableRes.aX);

			sizeText.setText("0KB");
			timeText.setText(getResources().getString(StringRes.aZ));
			length = 0;
			size = 0;
		}
	}

	/**
	 * Does nothing when no player is held; otherwise stops it if playing, releases it and drops
	 * the reference so a later call does nothing.
	 */
	final void releasePlayer() {
		if (null != player) {
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
			player = null;
		}
	}

	/**
	 * Only when a recorder exists: resets and releases it, then relocks the camera that
	 * prepareRecorder unlocked so it can serve the preview again. Any exception is caught and
	 * ignored.
	 */
	final void releaseRecorder() {
		try {
			if (null != recorder) {
				recorder.reset();
				recorder.release();
				recorder = null;

				camera.lock();
			}
		} catch (Exception e) {
			String message = "Exception:" + e;
		}
	}

	/**
	 * 初始化
	 */
	@TargetApi(9)
	final boolean prepareRecorder() {
		// MediaRecorder needs this order: camera unlocked and attached, then sources, then the
		// profile, then output and listeners, then prepare. Returns false, with the recorder
		// released, when a step throws IllegalStateException or IOException; other runtime
		// exceptions propagate.
		boolean prepared = true;
		try {
			recorder = new MediaRecorder();
			camera.unlock();
			recorder.setCamera(camera);
			recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
			recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

			// Starts from the device's high-quality profile and overrides codec, bitrate and frame
			// size: 480 * 1024 = 491520 bits per second at 320x240.
			CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
			profile.videoCodec = MediaRecorder.VideoEncoder.H264;
			profile.videoBitRate = 480 * 1024;
			profile.videoFrameWidth = 320;
			profile.videoFrameHeight = 240;

			recorder.setProfile(profile);
			// 限制为5M
			recorder.setMaxFileSize(5 * 1024 * 1024);
			recorder.setOutputFile(path);
			recorder.setPreviewDisplay(holder.getSurface());
			// Reaching the 5 MB cap is reported through infoListener rather than as an exception.
			recorder.setOnInfoListener(infoListener);
			recorder.setOnErrorListener(errorListener);

			// Marks the output for 90-degree rotation, matching the 90 degrees the camera preview
			// uses.
			recorder.setOrientationHint(90);

			recorder.prepare();
		} catch (IllegalStateException e) {
			String message = "IllegalStateException preparing MediaRecorder: " + e.getMessage();
			releaseRecorder();
			prepared = false;
		} catch (IOException e) {
			String message = "IOException preparing MediaRecorder: " + e.getMessage();
			releaseRecorder();
			prepared = false;
		}
		return prepared;
	}
	
	/**
	 * Removes the recording at path if it exists.
	 */
	final void deleteOutputFile() {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}

	@Override
	public void finish() {
		// A MediaInfo with the current path, length and size is returned whatever happened;
		// callers must check the result code, which is RESULT_OK only when sent is true.
		MediaInfo video = new MediaInfo();
		video.path = path;
		video.len = length;
		video.size = size;
		video.name = "";
		video.isSend = sent;

		Intent data = new Intent();
		data.putExtra("MediaInfo", video);
		setResult(sent ? RESULT_OK : RESULT_CANCELED, data);
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 101 arms resumeFlag, so the next surface callbacks prepare playback instead
		// of the camera preview.
		if (requestCode == this.requestCode) {
			resumeFlag = true;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds2.aO);
		getApplicationContext();
		getPackageName();
		Intent intent = getIntent();
		// Output file for the recording; the same path is played back and returned in finish.
		path = intent.getStringExtra("path");

		preview = (SurfaceView) findViewById(ViewIds.dE);
		holder = preview.getHolder();
		holder.addCallback(this);
		// Push buffers are what camera preview needed on older Android versions; the fixed 320x240
		// size matches the recorder's frame size.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		holder.setFixedSize(320, 240);
		holder.setKeepScreenOn(true);

		mainButtonView = (ImageView) findViewById(ViewIds.cE);

		switchView = (ImageView) findViewById(ViewIds.cq);
		playView = (ImageView) findViewById(ViewIds.cr);

		flashView = (ImageView) findViewById(ViewIds.cf);

		recordButton = (Button) findViewById(ViewIds.E);
		stopButton = (Button) findViewById(ViewIds.H);

		sendView = (ImageView) findViewById(ViewIds.ce);

		statusText = (TextView) findViewById(ViewIds.cg);
		sizeText = (TextView) findViewById(ViewIds.ec);
		timeText = (TextView) findViewById(ViewIds.dM);

		// 监听
		mainButtonView.setOnClickListener(startListener);
		switchView.setOnClickListener(closeListener);
		recordButton.setOnClickListener(recordListener);
		stopButton.setOnClickListener(stopListener);

		flashView.setOnClickListener(switchListener);

		sendView.setOnClickListener(sendListener);

		// The camera is opened here, before the surface exists, so surfaceCreated can attach the
		// preview to it.
		setCurrentView(stateIdle);

		camera = openCamera();
	}

	@Override
	protected void onDestroy() {
		// Releases in dependency order: player, then recorder (which relocks the camera), then the
		// camera itself, then the timer.
		releasePlayer();
		releaseRecorder();
		try {
			if (null != camera) {
				camera.release();
				camera = null;
			}
		} catch (Exception e) {
			String message = "Exception:" + e;
		}
		if (null != timer) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		try {
			// Clearing resumeFlag makes the next surface callbacks restart the camera preview
			// unless request 101 returns first.
			resumeFlag = false;
			releasePlayer();
			if (recording) {
				try {
					// Cleared before stop so it is already off even if stop throws.
					recording = false;

					// stop throws a RuntimeException when no valid data was recorded, such as a
					// very short recording; the catch then deletes the partial file and returns to
					// idle.
					recorder.stop();
					camera.stopPreview();

					releaseRecorder();

					// Switches to the recording layout, which keeps the size and time already
					// shown.
					setCurrentView(stateRecording);

					if (null != timer) {
						timer.cancel();
						timer = null;
					}
				} catch (Exception e) {
					String message = "Exception:" + e;
					deleteOutputFile();
					setCurrentView(stateIdle);
					if (null != timer) {
						timer.cancel();
						timer = null;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch-down retriggers autofocus; a RuntimeException from the camera is ignored.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (null != camera) {
				try {
					camera.autoFocus(null);
				} catch (RuntimeException e) {
					String message = "Exception:" + e;
				}
			}
		}
		event.getAction();

		return super.onTouchEvent(event);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		// After request 101 this only clears resumeFlag, leaving the player set up by
		// surfaceCreated alone; otherwise it restarts the preview, stopping it first because the
		// surface format or size may have changed.
		this.holder = holder;
		if (resumeFlag) {

			resumeFlag = false;

		} else {
			try {
				camera.stopPreview();
			} catch (Exception e) {
				String message = "Exception:" + e;
			}
			try {
				camera.setDisplayOrientation(90);
				camera.setPreviewDisplay(this.holder);
				camera.startPreview();
			} catch (Exception exception) {
				String message = "Error starting camera preview: " + exception.getMessage();
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.holder = holder;

		// With resumeFlag set, attaches a MediaPlayer for the recorded file to the surface and
		// seeks to the start without playing; otherwise starts the camera preview at 90 degrees.
		if (resumeFlag) {
			this.holder = holder;
			try {
				if (null == player) {

					player = new MediaPlayer();
					player.setDataSource(path);
					player.setDisplay(this.holder);
					player.prepare();
					player.seekTo(0);

				} else if (resumeFlag) {
					// An existing player is reset before reuse, since setDataSource is only
					// allowed on a new or reset player.
					player.reset();
					player.setDataSource(path);
					player.setDisplay(this.holder);
					player.prepare();
					player.seekTo(0);

				}
			} catch (IOException e) {
				String message = "Exception:" + e;
			}
		} else {
			try {
				camera.setDisplayOrientation(90);
				camera.setPreviewDisplay(this.holder);
				camera.startPreview();
			} catch (Exception e) {
				String message = "Error setting camera preview: " + e;
			}
		}
	}

	/**
	 * Nothing is released here; onPause releases the player, and onDestroy releases the player,
	 * recorder and camera.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
