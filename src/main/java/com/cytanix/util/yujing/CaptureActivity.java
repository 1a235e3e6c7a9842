/*
 * Scanning screen that shows the camera preview inside a centred square frame and decodes codes
 * live or from a picked photo. onCreate sizes the frame and animation views from the screen width
 * and starts CameraInitRunnable. onResume opens the camera once the preview surface exists, either
 * at once or through surfaceCreated, with hasSurface as the guard, and initCamera then creates the
 * CaptureDecodeHandler. Live results arrive through handleDecodeResult, and a photo from the album
 * goes through onActivityResult, netaOperation and netaOperationRet. onPause stops the decode
 * handler and closes the camera, so each resume starts them again.
 */
package com.cytanix.util.yujing;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytanix.common.animation.CachedAnimationDrawable;
import com.cytanix.util.BoolIds;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yujing.zxing.CameraManager;
import com.cytanix.util.yujing.zxing.CaptureDecodeHandler;
import com.cytanix.util.yujing.zxing.InactivityTimer;
import com.cytanix.util.yuyou.YuyouMgr;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * 类 名: CaptureActivity
 * 描 述: 扫描
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener{
	
	protected SurfaceView surfaceView;
	protected SurfaceHolder surfaceHolder;
	
	private Rect framingRect;
	
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	
	private CaptureDecodeHandler captureHandler;
	/**
	 * Package-private so CameraInitRunnable can set it from its background thread; it stays null
	 * until that thread has run.
	 */
	InactivityTimer inactivityTimer;
	private MediaPlayer beepPlayer;
	
	private boolean vibrateOnScan;	
	private boolean playBeep;
	private boolean hasSurface;
	
	private FrameLayout frameContainer;
	private FrameLayout scanContainer;
	private ImageView scanFrameView;
	ImageView animationView;
	CachedAnimationDrawable frameAnimation;
	
	/**
	 * Created in onCreate before the init thread starts, because CameraInitRunnable sends its
	 * message through it.
	 */
	Handler resultHandler;
	private PromptDialog resultDialog;
	private Result lastResult;
	
	/**
	 * Read from the "accountcode" extra, 0 if absent, and passed on to PhotoViewActivity.
	 */
	private long accountCode;

	private ImageView backButton;
	private ImageView photoButton;
	
	/**
	 * Comes from the "isCard" extra and defaults to true; only in this mode does the header's
	 * right button open the album.
	 */
	private boolean cardMode;
	
	private YujingResultHandler resultDispatcher;
	String imagePath;
	String cachedPath;
	
	/**
	 * Used as operation codes for startNetaOperation; netaOperation and netaOperationRet handle
	 * only modeFirst.
	 */
	private final int modeFirst = 0;
	private final int modeSecond = 1;
	
	/**
	 * Clamps the side length to 240..720 and centres a square of that size on the screen. The
	 * first offset comes from the width and becomes the Rect's left edge; the second comes from
	 * the height and becomes its top. Example: on a 1080x1920 screen, 3*1080/5 = 648 stays as is.
	 * The offsets are (1080-648)/2 = 216 and (1920-648)/2 = 636, giving Rect(216, 636, 864, 1284).
	 */
	public static Rect computeFramingRect(int screenResolution, Context context){

		if (screenResolution < 240) {
			
			screenResolution = 240;
		} else if (screenResolution > 720) {
			
			screenResolution = 720;
		}
		
		int topOffset = (DateUtils.getScreenWidth(context) - screenResolution) / 2;
		int leftOffset = (DateUtils.getScreenHeight(context) - screenResolution) / 2;
		
		return new Rect(topOffset, leftOffset, topOffset + screenResolution,
				leftOffset + screenResolution);
	}
	
	//初始化camera
	private void initCamera(SurfaceHolder surfaceHolder) {
		
		// Open failures show a toast. No decode handler is created, so scanning does not start
		// and getCaptureHandler stays null.
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			
			Toast.makeText(CaptureActivity.this, "Camera open failed!", Toast.LENGTH_SHORT).show();
			return;
		} catch (RuntimeException e) {
			
			Toast.makeText(CaptureActivity.this, "Camera open failed!", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Created only once per camera session; onPause sets it to null so the next resume builds
		// a fresh one.
		if (captureHandler == null) {
			
			captureHandler = new CaptureDecodeHandler(this, decodeFormats, characterSet);
		}
	}
	
	public final Handler getCaptureHandler() {
		
		return captureHandler;
	}
	
	/**
	 * Resets the inactivity timer, beeps if the ringer was normal at resume and a player is ready,
	 * vibrates for 200 ms, then hands non-empty text to resultDispatcher. Empty text only shows a
	 * toast. inactivityTimer is set by the init thread, so this relies on that thread having run.
	 */
	public final void handleDecodeResult(Result rawResult) {
		
		inactivityTimer.onActivity();
		
		if (playBeep && beepPlayer != null) {
			
			beepPlayer.start();
		}

		if (vibrateOnScan) {
			
			((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200);
		}
		
		if (rawResult.getText().equals("")) {
			
			Toast.makeText(CaptureActivity.this, "Scan failed!", Toast.LENGTH_SHORT).show();
		} else {
			
			resultDispatcher.handleResult(rawResult);
		}
	}
	
	@Override
	protected Object netaOperation(Object operation) {
		
		int resultCode = -1;
		
		switch ((Integer)operation) {
		
		case modeFirst:
			
			this.lastResult = null;
			
			YujingDecoder decorder = new YujingDecoder(this);
			
			// Decodes the picked image with 0.125f first and tries again with 0 if that yields
			// nothing. resultCode ends as 0 on success and -1 otherwise.
			lastResult = decorder.decodePath(imagePath, 0.125f);
			if (lastResult == null) {
				
				lastResult = decorder.decodePath(imagePath, 0);
			} 
			
			resultCode = lastResult == null ? -1 : 0;
			
			String s = "" + resultCode + "1111";
			
			break;
		}
		
		return resultCode;
	}
	
	@Override
	protected void netaOperationRet(int netaCode, Object operation, Object ret) {
		
		switch ((Integer)operation) {
		
		case modeFirst:
			
			// A nonzero value means both decode tries failed. Layout 0 gives a single-button
			// dialog whose confirm dismisses it.
			if ((Integer)ret != 0) { //解析失败
				
				resultDialog = new PromptDialog(CaptureActivity.this, 0);
				resultDialog.setScaledContentText("解析失败");
				resultDialog.show();
			} else {
				
				// lastResult was set by netaOperation for this same operation.
				resultDispatcher.handleResult(lastResult);
			}
			break;
		}
	}
	
	@Override
	protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {

		// The 982 and 983 result codes are accepted alongside RESULT_OK, and data must be present
		// in every case.
		if ((resultCode == RESULT_OK || resultCode == 983 || resultCode == 982) && data != null) {
			
			switch (requestCode) {

			// Opens PhotoViewActivity on the cytanix/temp directory under external storage.
			case 101:

				cachedPath = null;

				String cache = Environment.getExternalStorageDirectory()
						.getPath()
						+ File.separator
						+ "cytanix"
						+ File.separator + "temp";

				Intent intent2 = new Intent(this, PhotoViewActivity.class);
				intent2.putExtra("accountcode", accountCode);
				intent2.putExtra("path", cache);
				startActivity(intent2);

				break;
			case 982:
				
				// 982 is the request code that onClick passes to YuyouMgr.go2Photo. An empty or
				// missing filePath extra starts nothing.
				imagePath = data.getStringExtra("filePath");
				if (!TextUtils.isEmpty(imagePath)) {
					
					// modeFirst is the operation value later read back in netaOperation and
					// netaOperationRet.
					startNetaOperation(modeSecond, modeFirst);
				}

				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		
		int id = v.getId();
		// The two checks are independent of each other; headerRight only has this listener in card
		// mode.
		if (id == ViewIds.headerBack) {
			
			finish();
		}
		
		if (id == ViewIds.headerRight) { //启动相册
			
			YuyouMgr.go2Photo(this, 982, true);
		}
	}
	
	@Override
	public void onCreate(Bundle icicle) {
		
		super.onCreate(icicle);
		
		this.setContentView(LayoutIds2.capture);
		
		resultDispatcher = new YujingResultHandler(this, true);
		
		accountCode = getIntent().getLongExtra("accountcode", 0);
		cardMode = getIntent().getBooleanExtra("isCard", true);
		
		resultHandler = new ScanResultHandler(this);
		
		TextView title = (TextView) findViewById(ViewIds.headerTitle);
		title.setText("扫一扫");
		
		frameContainer = (FrameLayout) findViewById(ViewIds.frameContainer);
		scanContainer = (FrameLayout) findViewById(ViewIds.scanContainer);
		animationView = (ImageView) findViewById(ViewIds.scanAnimation);
		scanFrameView = (ImageView) findViewById(ViewIds.scanFrame);
		
		hasSurface = false;
		
		/*-- 扫描框的初始化 --*/
		this.framingRect = computeFramingRect(3 * (DateUtils.getScreenWidth(this))/5, CaptureActivity.this);
		// frameFirst is the outer frame: 3/5 of the screen width, clamped and centred by
		// computeFramingRect.
		Rect frameFirst = this.framingRect;
		// frameSecond is 8dp smaller. At density 3 (24px) on a 1080-wide screen its side is 624
		// and each offset grows by 12px, which centres the animation 4dp inside the frame.
		this.framingRect = computeFramingRect(3 * (DateUtils.getScreenWidth(this))/5 - DateUtils.dp2px(this, 8f), CaptureActivity.this);
		Rect frameSecond = this.framingRect;
		
		FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) scanFrameView.getLayoutParams();
		frameParams.width = frameFirst.width();
		frameParams.height = frameFirst.height();
		scanFrameView.setLayoutParams(frameParams);
		
		FrameLayout.LayoutParams animationParams = (FrameLayout.LayoutParams) animationView.getLayoutParams();
		animationParams.width = frameSecond.width();
		animationParams.height = frameSecond.height();
		animationView.setLayoutParams(animationParams);
		
		// Padding the containers places each child at its rect's left and top; the right and
		// bottom padding are 0 because the children have fixed sizes.
		frameContainer.setPadding(frameFirst.left, frameFirst.top, 0, 0);
		scanContainer.setPadding(frameSecond.left, frameSecond.top, 0, 0);
		
		// Camera setup runs off the main thread and signals resultHandler when it is done.
		new Thread(new CameraInitRunnable(this)).start();
		
		photoButton = (ImageView) findViewById(ViewIds.headerRight);
		backButton = (ImageView) findViewById(ViewIds.headerBack);
		backButton.setOnClickListener(this);
		// Without card mode the album button gets neither a listener nor the photo icon.
		if (cardMode) {
			
			photoButton.setOnClickListener(this);
			photoButton.setImageResource(DrawableRes.photoIcon);
		}
	}
	
	@Override
	protected void onDestroy() {
		// inactivityTimer can still be null here if the init thread never ran.
		if (inactivityTimer != null) {
			inactivityTimer.shutdown();
		}
		if (beepPlayer != null) {
			beepPlayer.release();
			beepPlayer = null;
		}

		if (frameAnimation != null) {
			frameAnimation.stop();
			frameAnimation = null;
		}
		CachedAnimationDrawable.clearCache();
		super.onDestroy();
	}

	@Override
	protected void onPause() {

		super.onPause();

		// The decode handler is stopped and dropped before the camera driver is closed; the next
		// onResume reopens both.
		if (captureHandler != null) {

			captureHandler.quit();
			captureHandler = null;
		}
		if (CameraManager.get() != null) {

			CameraManager.get().closeDriver();
		}
	}

	@Override
	protected void onResume() {
		
		String s = "hasSurface = " + hasSurface + " onResume is running...";

		super.onResume();
		
		surfaceView = (SurfaceView) findViewById(ViewIds.previewView);
		
		surfaceHolder = surfaceView.getHolder();
		
		// If the surface survived the pause, the camera opens now; otherwise surfaceCreated opens
		// it when the surface arrives.
		if (hasSurface) {
			
			initCamera(surfaceHolder);
		} else {
			
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		
		decodeFormats = null;
		characterSet = null;
		
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent and vibrate ringer modes turn the beep off until the next resume.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			
			playBeep = false;
		}
		
		// The player is built once and kept across resumes; it is released only in onDestroy.
		if (playBeep && beepPlayer == null) {
			
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			
			beepPlayer = new MediaPlayer();
			beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			beepPlayer.setOnCompletionListener(completionListener);
			
			AssetFileDescriptor file = getResources().openRawResourceFd(BoolIds.beep);
			
			try {
				
				beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				// The descriptor is closed once setDataSource has taken it.
				file.close();
				beepPlayer.setVolume(0.1f, 0.1f);
				beepPlayer.prepare();
			} catch (IOException e) {
				
				// Any load failure leaves no player, so handleDecodeResult skips the beep.
				beepPlayer = null;
			}
		}
		
		vibrateOnScan = true;
	}
	
	/**
	 * Built with the activity in a field initializer; it rewinds the beep after each play.
	 */
	private final MediaPlayer.OnCompletionListener completionListener = new BeepCompletionListener(this);
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
		String s = "hasSurface = " + hasSurface + " surfaceCreated is running...";
		
		// hasSurface keeps initCamera from running a second time when onResume has already opened
		// the camera on this surface.
		if (!hasSurface) {
			
			hasSurface = true;
			
			initCamera(holder);
		}
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
		// Reset so the next onResume waits for surfaceCreated instead of opening the camera on a
		// destroyed surface.
		hasSurface = false;
	}
	
}
