package com.cytanix.app.widgets.map;

import android.graphics.Bitmap;

import com.amap.api.maps.AMap;

import java.io.File;
import java.io.FileOutputStream;

/** Saves the map's screenshot as a PNG at folder/filePath and reports it to the camera listener. */
class ScreenShotCallback implements AMap.OnMapScreenShotListener {

	private final AMapView mView;
	private final String mFolder;
	private final String mFilePath;

	ScreenShotCallback(AMapView view, String folder, String filePath) {
		mView = view;
		mFolder = folder;
		mFilePath = filePath;
	}

	@Override
	public void onMapScreenShot(Bitmap bitmap) {
		String error = null;
		File file = new File(mFolder, mFilePath);
		if (bitmap == null) {
			error = "no screenshot";
		} else {
			file.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (Exception e) {
				error = e.getMessage();
			}
		}
		if (mView.callback != null) {
			mView.callback.onScreenshotCaptured(bitmap, error == null ? file.getAbsolutePath() : null, error);
		}
	}

	@Override
	public void onMapScreenShot(Bitmap bitmap, int status) {
		onMapScreenShot(bitmap);
	}
}
