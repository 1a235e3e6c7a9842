/*
 * Launches the system camera so that it writes a photo to ClipPaths.clipImagePath, then routes the
 * result. The "crop" intent extra chooses the flow. With request code 2002 the path is returned
 * and the activity finishes. With 981 a successful shot goes to YuyouMgr.go2Crop under code 982,
 * whose result either reopens the camera or returns the path. The class also holds an in-app
 * preview path: SurfaceHolder callbacks open and bind a Camera, and the same camera field is used
 * by the flash toggle and the camera switch. Accelerometer movement triggers auto-focus through
 * the focusReady flag, which AutoFocusListener sets back.
 */
package com.cytanix.util.widget.picture.camera;

import android.annotation.TargetApi;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cytanix.util.StringRes;
import com.cytanix.util.ViewIds;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.widget.picture.ClipPaths;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.yuyou.YuyouMgr;

import java.io.File;
import java.io.IOException;

public class CytaNixCameraActivity extends BaseActivity implements View.OnClickListener, SensorEventListener, SurfaceHolder.Callback {
	private final String TAG = "CytaNixCameraActivity";
	Camera camera;
	private boolean previewReady = false;
	private TextView flashLabel;
	SurfaceHolder surfaceHolder;
	private String saveDir = Environment.getExternalStorageDirectory() + "/finger/";
	private boolean flashOn = false;
	private OrientationEventListener orientationListener;
	// 屏幕翻转相关
	private boolean preferFrontCamera = true;
	private Handler handler = new Handler();
	private boolean sensorStale = false;
	private int cameraId;
	private SensorManager sensorManager;
	private Sensor accelerometer;
	private boolean sensorInitialized = false;
	private float lastX = 0, lastY = 0, lastZ = 0;
	/**
	 * Cleared before each focus request and set again by AutoFocusListener, so that at most one
	 * request is pending at a time.
	 */
	boolean focusReady = true;
	private boolean cropMode;
	private final int requestCode = 2002;
	/**
	 * Set by launchSystemCamera; while it is true, onPause and onResume skip the sensor listener
	 * and the orientation listener.
	 */
	private boolean launchedCamera = false;
	private boolean cameraPermitted = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getApplicationContext();
		getPackageName();
		cameraPermitted = true;

		// When the flag is false, a toast is shown and FinishActivityTask closes the activity 2000
		// ms later.
		if (!cameraPermitted) {
			Toast.makeText(getApplicationContext(), "无法获取摄像头权限, 请检查系统权限管理配置!", Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new FinishActivityTask(this), 2000);
		} else {
			cropMode = getIntent().getBooleanExtra("crop", false);

			if (cropMode) {
				launchSystemCamera(981);
			} else {
				launchSystemCamera(requestCode);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (cameraPermitted && !launchedCamera) sensorManager.unregisterListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (cameraPermitted && !launchedCamera) {
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);

			if (orientationListener != null) orientationListener.enable();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Codes 2002, 981 and 982 come from launchSystemCamera and go2Crop; any other code is
		// ignored and the activity stays open.
		if (requestCode == this.requestCode) {
			if (resultCode == RESULT_CANCELED) {
				setResult(RESULT_CANCELED);
			} else if (resultCode == RESULT_OK) {
				Intent intent = new Intent();
				intent.putExtra("filePath", ClipPaths.clipImagePath);
				setResult(RESULT_OK, intent);
			}

			finish();
		} else if (requestCode == 981) {
			if (resultCode == RESULT_CANCELED) {
				Intent intent = new Intent();
				intent.putExtra("filePath", "");
				// In the crop flow a cancelled shot reports result code 981 with an empty
				// filePath, not RESULT_CANCELED.
				setResult(981, intent);

				finish();
			} else if (resultCode == RESULT_OK) {
				// The crop screen reads the same file; the width and height extras default to 0
				// when the caller did not supply them.
				YuyouMgr.go2Crop(this, 982, 2, ClipPaths.clipImagePath,
						getIntent().getIntExtra("bitmapWidth", 0),
						getIntent().getIntExtra("bitmapHeight", 0));
			}
		} else if (requestCode == 982) {
			// A result of 99 reopens the camera for another shot, 982 returns the path and 98
			// returns an empty intent; any other code leaves the activity open.
			if (resultCode == 99) { // 在编辑界面返回后继续返回拍摄界面
				launchSystemCamera(981);
			} else if (resultCode == 982) {
				Intent i = new Intent();
				i.putExtra("filePath", ClipPaths.clipImagePath);
				setResult(982, i);

				finish();
			} else if (resultCode == 98) {
				setResult(982, new Intent());
				finish();
			}
		}
	}

	@TargetApi(9)
	private static int findFrontCameraId() {
		int id = -1;
		Camera.CameraInfo info = new Camera.CameraInfo();
		int numberOfCameras = Camera.getNumberOfCameras();

		for (int i = 0; i < numberOfCameras; i++) {
			Camera.getCameraInfo(i, info);

			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				id = i;
				break;
			}
		}

		return id;
	}

	@TargetApi(9)
	private static int findBackCameraId() {
		int id = -1;
		Camera.CameraInfo info = new Camera.CameraInfo();
		int numberOfCameras = Camera.getNumberOfCameras();

		for (int i = 0; i < numberOfCameras; i++) {
			Camera.getCameraInfo(i, info);

			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				id = i;
				break;
			}
		}

		return id;
	}

	Camera.AutoFocusCallback autoFocusCallback = new AutoFocusListener(this);

	/**
	 * A request is sent only in auto or macro focus mode; in any other mode no callback arrives
	 * and focusReady stays false.
	 */
	private void autoFocus(Camera.AutoFocusCallback cb) {
		if (camera.getParameters().getFocusMode().equals(Camera.Parameters.FOCUS_MODE_AUTO) || camera.getParameters().getFocusMode().equals(Camera.Parameters.FOCUS_MODE_MACRO)) {
			camera.autoFocus(cb);
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();

		if (id == ViewIds.back) {
			finish();
		} else if (id == ViewIds.submit) {
		} else if (id == ViewIds.btn_flash) {
			flashOn = !flashOn;
			Camera.Parameters params = camera.getParameters();

			if (flashOn) {
				params.setFlashMode("on");
				flashLabel.setText("开");
			} else {
				params.setFlashMode("off");
				flashLabel.setText("关");
			}

			camera.setParameters(params);
		} else if (id == ViewIds.btn_changemore) {
			// The current camera is released before another is opened, because Camera.open fails
			// on a camera that is still held.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;

			// The preferred side is tried first, and the other side is used when it is missing.
			// The flag flips afterwards, so the first press opens the front camera and the next
			// press opens the back.
			if (preferFrontCamera) {
				cameraId = findFrontCameraId();

				if (cameraId == -1) { // 切换到后置摄像头
					cameraId = findBackCameraId();
				}
			} else {
				cameraId = findBackCameraId();

				if (cameraId == -1) { // 切换到前置摄像头
					cameraId = findFrontCameraId();
				}
			}

			preferFrontCamera = !preferFrontCamera;

			// If opening or binding fails, the exception is discarded and camera may stay null.
			try {
				camera = Camera.open(cameraId);
				camera.setDisplayOrientation(90);
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();
			} catch (Exception e) {
				String msg = "Exception:" + e;
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
		// Rotates the preview 90 degrees for portrait display, then restarts it.
		camera.setDisplayOrientation(90);
		camera.startPreview();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (sensorStale) { // we have a first value
			sensorStale = false;
		}

		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];

		// The first reading seeds the last values, so its deltas are zero and it never triggers
		// focus.
		if (!sensorInitialized) {
			lastX = x;
			lastY = y;
			lastZ = z;
			sensorInitialized = true;
		}

		float deltaX = Math.abs(lastX - x);
		float deltaY = Math.abs(lastY - y);
		float deltaZ = Math.abs(lastZ - z);

		// A change of more than 0.5 on any axis requests focus. The three checks share focusReady,
		// so one event sends at most one request.
		if (deltaX > 0.5) {
			if (focusReady) {
				focusReady = false;
				autoFocus(autoFocusCallback);
			}
		}

		if (deltaY > 0.5) {
			if (focusReady) {
				focusReady = false;
				autoFocus(autoFocusCallback);
			}
		}

		if (deltaZ > 0.5) {
			if (focusReady) {
				focusReady = false;
				autoFocus(autoFocusCallback);
			}
		}

		// Stored so that each delta compares consecutive readings.
		lastX = x;
		lastY = y;
		lastZ = z;
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		// The first-time setup opens the default camera and binds it to the surfaceHolder field;
		// previewReady keeps this from running again.
		if (!previewReady) {
			try {
				camera = Camera.open();
				camera.setDisplayOrientation(90);
			} catch (Exception e) {
				String msg = "Exception:" + e;
			}
		}

		if (null != camera && !previewReady) {
			// 让正在预览的SurfaceHolder显示新的图像
			try {
				camera.setPreviewDisplay(surfaceHolder);
			} catch (IOException e) {
				String msg = "Exception:" + e;
			}

			previewReady = true;
		}

		// The default camera is then opened again and bound to the holder passed in, and the
		// accelerometer is registered at game rate; any failure here is ignored.
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(surfaceholder); // 通过surfaceview显示取景画面
			sensorManager.registerListener((SensorEventListener) this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		} catch (Exception ex) {
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		// Detaches the callback and stops the preview before release, then nulls the field.
		camera.setPreviewCallback(null);
		camera.stopPreview();
		camera.release();
		camera = null;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * 启动系统相机
	 *
	 * @param requestCodeCrop 返回结果时使用的请求码
	 */
	private boolean launchSystemCamera(int requestCodeCrop) {
		// The temporary-leave flag is set before the app goes to the camera app.
		AppStateManager.setTempLeaveFlag(this, true, getResources().getString(StringRes.temp_leave_tip));

		final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// The directory is created first so that the camera app can write the full-size image to
		// the EXTRA_OUTPUT file. The method always returns true.
		new File(ClipPaths.clipDir).mkdirs();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(ClipPaths.clipImagePath)));

		intent.putExtra("orientation", 0);

		startActivityForResult(intent, requestCodeCrop);

		launchedCamera = true;

		return true;
	}
}
