package com.cytanix.app.widgets.map;

import android.graphics.Bitmap;

/** Receives AMapView's camera and screenshot events. */
public interface MapCameraListener {
	/** The user touched the map, so the camera is about to move. */
	void onCameraMoveStarted();

	/** A captureScreenshot result: the bitmap and the file it was saved to, or an error. */
	void onScreenshotCaptured(Bitmap bitmap, String url, String error);
}
