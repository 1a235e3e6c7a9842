package com.cytanix.util.yujing.zxing;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The one camera of the scan screen: init() once per process, openDriver() when the preview
 * surface exists, closeDriver() on pause. requestPreviewFrame() hands the next preview frame to a
 * handler as message what with obj = the frame bytes, arg1/arg2 = frame width/height. A screen may
 * also keep a manager of its own (new CameraManager(context)).
 */
public final class CameraManager {

	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private boolean previewing;

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public CameraManager(Context context) {
		this.context = context;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
		}
		if (!previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public boolean isOpen() {
		return camera != null;
	}

	/** The preview size, x = width and y = height as the camera gives it (landscape). */
	public Point getCameraResolution() {
		Camera.Size size = camera.getParameters().getPreviewSize();
		return new Point(size.width, size.height);
	}

	/** Drops a frame request still waiting, so no old frame reaches a handler. */
	public void clearPreviewData() {
		if (camera != null) {
			camera.setOneShotPreviewCallback(null);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			if (previewing) {
				camera.stopPreview();
				previewing = false;
			}
			camera.release();
			camera = null;
		}
	}

	public void requestPreviewFrame(final Handler handler, final int what) {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera camera) {
					Camera.Size size = camera.getParameters().getPreviewSize();
					handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
				}
			});
		}
	}
}
