/*
 * Runs a live camera scan. The preview surface's lifecycle decides when the camera opens, and the
 * CaptureActivityHandler created in initCamera reports results back through onDecode, which beeps
 * and finishes once CaptureResultUtil accepts the result. Because the surface can outlive a pause,
 * hasSurface sends camera setup either straight through onResume or through surfaceCreated, while
 * onPause tears down the handler and the camera driver each time. initCamera also maps the
 * on-screen crop view into preview coordinates as framingRect, which others read through
 * getFramingRect. The title bar can instead pick a photo for DecodeTask or a map location, both
 * returned through onActivityResult.
 */
package com.cytanix.app.zxing.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.DataUtil;

import com.amap.api.maps.model.LatLng;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.sign.CircleWorkSignMapActivity;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.helper.DialogHelper;
import com.cytanix.app.widgets.photoalbum.data.PhotoAlbumItem;
import com.cytanix.app.zxing.CaptureResultUtil;
import com.cytanix.app.zxing.camera.BeepManager;
import com.cytanix.app.zxing.camera.CaptureActivityHandler;
import com.cytanix.util.yujing.zxing.CameraManager;
import com.cytanix.util.yujing.zxing.InactivityTimer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The barcode reader activity itself.
 */
public final class CaptureActivity extends BaseActivity2 implements SurfaceHolder.Callback, OnClickListener {
	
	private RelativeLayout container;
	private RelativeLayout cropView;
	private ImageView scanLine;
	
	private CaptureActivityHandler captureHandler;
	/**
	 * True between surfaceCreated and surfaceDestroyed; onResume reads it to decide whether the
	 * camera can be opened at once.
	 */
	private boolean hasSurface;
	private InactivityTimer inactivityTimer;
	private BeepManager beepManager;

	private CameraManager cameraManager;
	
	private final int albumRequestCode = 999;
	private final int mapRequestCode = 1;

	/**
	 * Crop area in camera preview pixels, set by calculateFramingRect after the driver opens; it
	 * stays null until the first successful initCamera.
	 */
	private Rect framingRect;

	private SurfaceView previewView = null;
	
	/**
	 * Image chosen from the album for DecodeTask, set just before the task starts.
	 */
	String photoPath;
	/**
	 * Filled only from a map result with result code 101; address comes from the same result.
	 */
	private LatLng location;
	private String address;
	
	private String rightText;
	private String title;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.app_common_bar_right_tv:
			startActivityForResult(new Intent(this, CircleWorkSignMapActivity.class), mapRequestCode);
			break;
		case R.id.app_common_bar_right_iv:
			DialogHelper.showPhotoChooser(this, albumRequestCode, true);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null intent ends handling for both requests; the RESULT_OK check applies only to the
		// album, since the map branch checks its own code.
		if (data == null || (requestCode == albumRequestCode && resultCode != RESULT_OK)) {
			return;
		}
		ArrayList<PhotoAlbumItem> results = null;
		switch (requestCode) {
		case albumRequestCode:
			// The extra is read twice; a missing extra leaves results null and nothing is decoded.
			results = data.getSerializableExtra("photo_album_choose_result") == null ? null : (ArrayList<PhotoAlbumItem>) data.getSerializableExtra("photo_album_choose_result");
			if (results != null && results.size() > 0) {
				// Uses the first item's path and falls back to its local screen copy when path is empty.
				// Decoding starts only if one of them is non-empty.
				photoPath = TextUtils.isEmpty(results.get(0).path) ? results.get(0).screen : results.get(0).path;
				if (!TextUtils.isEmpty(photoPath)) {
					DecodeTask task = new DecodeTask(this);
					task.execute();
				}
			}
			break;
		case mapRequestCode:
			// The map screen signals a chosen location with result code 101, not RESULT_OK; other
			// codes keep the previous location and address.
			if (resultCode == 101) {
				// Missing coordinates default to 0, so a result without them yields LatLng(0, 0).
				double lagtitude = data.getDoubleExtra("lagtitude", 0);
				double longitude = data.getDoubleExtra("longitude", 0);
				address = data.getStringExtra("address");
				location = new LatLng(lagtitude, longitude);
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		Window window = getWindow();
		// Keeps the display on while the scanner is visible, so the preview is not cut off by the
		// screen timing out.
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_capture);
		Intent intent = getIntent();
		// Both extras are optional; initViews falls back to the photo icon and the default title
		// when they are empty.
		rightText = intent.getStringExtra("rightstr");
		title = intent.getStringExtra("title");
		initViews();
	}

	/**
	 * 显示右上角文字
	 * @param text
	 */
	private void showRightText(String text) {
		TextView right = (TextView) findViewById(R.id.app_common_bar_right_tv);
		right.setText(text);
		right.setOnClickListener(CaptureActivity.this);
		right.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化各类视图
	 */
	private void initViews() {
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		// With no right text the bar shows the photo icon that opens the album chooser; otherwise
		// the text opens the map picker, so only one of the two actions is offered.
		if (DataUtil.isEmpty(rightText)) {
			ImageView right = (ImageView) findViewById(R.id.app_common_bar_right_iv);
			right.setOnClickListener(this);
			right.setVisibility(View.VISIBLE);
			right.setImageResource(R.drawable.ic_zxing_photo);
		} else {
			showRightText(rightText);
		}
		
		if (DataUtil.isEmpty(title)) {
			((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(getString(R.string.zxing_title));
		}else {
			((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(this.title);
		}
		
		previewView = (SurfaceView) findViewById(R.id.capture_preview);
		container = (RelativeLayout) findViewById(R.id.capture_container);
		cropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
		scanLine = (ImageView) findViewById(R.id.capture_scan_line);

		inactivityTimer = new InactivityTimer(this);
		beepManager = new BeepManager(this);
		
		// The scan line slides from one full height of itself above its layout position down to
		// that position.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,  
              Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);  
        animation.setDuration(1500);  
        // -1 is Animation.INFINITE, so the sweep repeats without end, restarting from the top
        // every 1500 ms.
        animation.setRepeatCount(-1);  
        animation.setRepeatMode(Animation.RESTART);  
        scanLine.startAnimation(animation);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// The manager is created once and reused; on later resumes its buffered preview data is
		// cleared and the driver closed, so initCamera sees it as not open and reopens it.
		if (cameraManager == null) {
			cameraManager = new CameraManager(getApplication());
		} else {
			cameraManager.clearPreviewData();
			cameraManager.closeDriver();
		}

		// Clearing the handler makes initCamera build a fresh CaptureActivityHandler for the newly
		// opened camera.
		captureHandler = null;
		
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore surfaceCreated() won't be called, so init the
			// camera here.
			initCamera(previewView.getHolder());
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			previewView.getHolder().addCallback(this);
		}

		inactivityTimer.onResume();
	}

	@Override
	protected void onPause() {
		// The handler is stopped before the camera closes, and set to null so getHandler returns
		// null while paused.
		if (captureHandler != null) {
			captureHandler.quit();
			captureHandler = null;
		}
		
		inactivityTimer.onPause();
		beepManager.close();
		
		// 关闭摄像头
		cameraManager.closeDriver();
		
		// Without a surface the callback is still waiting for surfaceCreated, so it is removed
		// here; with a surface it stays registered.
		if (!hasSurface) {
			previewView.getHolder().removeCallback(this);
		}
		
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		if(cameraManager != null && cameraManager.isOpen()) {
			cameraManager.closeDriver();
		}
		super.onDestroy();
	}
	
	
	private void initCamera(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		// A second call, such as from both onResume and surfaceCreated, returns early, so the
		// camera is opened once.
		if (cameraManager.isOpen()) {
			return;
		}
		try {
			cameraManager.openDriver(surfaceHolder);
			if (captureHandler == null) {
				captureHandler = new CaptureActivityHandler(this, cameraManager, 768);
			}
			// The framing rect is computed after opening because it needs the camera resolution
			// from the driver.
			calculateFramingRect();
		} catch (IOException ioe) {
			showCameraError();
		} catch (RuntimeException e) {
			showCameraError();
		}
	}
	
	/**
	 * 显示相机错误
	 */
	private void showCameraError() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage("相机无法启动，请开启相机权限或重启手机");
		builder.setPositiveButton("确定", new RetryClickListener(this));
		builder.setOnCancelListener(new CancelListener(this));
		builder.show();
	}

	/**
	 * Maps the crop view's position in the window onto camera preview
	 * coordinates and stores the result as the framing rect.
	 */
	private void calculateFramingRect() {
		// scale the rect to fit previewview
		int width = cameraManager.getCameraResolution().y;
		// The resolution's x becomes the height and its y the width, so the axes are swapped
		// relative to the camera's reported size.
		int height = cameraManager.getCameraResolution().x;
		int[] pos = new int[2];
		cropView.getLocationInWindow(pos);

		int cameraLeft = pos[0];
		// getLocationInWindow counts from the window top, including the status bar, so its height
		// is subtracted to measure from the content below it.
		int cameraTop = pos[1] - getStatusBarHeight();
		int cameraWidth = cropView.getWidth();
		int cameraHeight = cropView.getHeight();

		int containerWidth = container.getWidth();
		int containerHeight = container.getHeight();
		// Window positions are scaled into preview pixels, multiplying before dividing so
		// truncation happens once. Example: a 1920x1080 resolution gives width 1080 and height
		// 1920; a 720x1280 container with the crop view at left 140, top 440, size 440x440 yields
		// x = 140*1080/720 = 210, y = 440*1920/1280 = 660 and a 660x660 area, so Rect(210, 660,
		// 870, 1320). The container must already be laid out with a non-zero size.
		int x = cameraLeft * width / containerWidth;
		int y = cameraTop * height / containerHeight;
		int dataWidth = cameraWidth * width / containerWidth;
		int dataHeight = cameraHeight * height / containerHeight;
		int left = x, top = y;
		int right = left + dataWidth, bottom = top + dataHeight;
		this.framingRect = new Rect(left, top, right, bottom);
	}
	
	private int getStatusBarHeight() {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0, sbar = 0;
		try {
			// Reads the platform's internal dimension id for the status bar by reflection, then
			// resolves it to pixels for this device.
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			sbar = getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Any failure in the lookup leaves the result at 0, so the crop top is then used
		// unadjusted.
		return sbar;
	}

	public Handler getHandler() {
		return captureHandler;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard means only the first creation after a destroy opens the camera.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only the flag is reset; the camera itself is closed in onPause.
		hasSurface = false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	public void onDecode(DecodeResult rawResult) {
		inactivityTimer.onActivity();
		beepManager.playBeep();

		// handleResult decides what to do with the content; the activity closes only when it
		// returns true, and otherwise the scanner stays open.
		if (CaptureResultUtil.handleResult(rawResult)) {
			finish();
		}
	}

	public Rect getFramingRect() {
		return framingRect;
	}
	
}
