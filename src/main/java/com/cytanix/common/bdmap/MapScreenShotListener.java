package com.cytanix.common.bdmap;

import android.graphics.Bitmap;

import com.amap.api.maps.AMap.OnMapScreenShotListener;

/**
 * Carries the directory and file name from takeScreenShot to saveScreenShot.
 */
final class MapScreenShotListener implements OnMapScreenShotListener {
	final AMapView mapView;
	private String dirPath;
	private String fileName;
	
	public MapScreenShotListener(AMapView mapView, String dirPath, String fileName) {
		super();
		this.mapView = mapView;
		this.dirPath = dirPath;
		this.fileName = fileName;
	}
	
	@Override
	public void onMapScreenShot(Bitmap bitmap) {
		mapView.mapCallback.saveScreenShot(bitmap, dirPath, fileName);
	}

	/** The SDK's second report of the same shot, with its drawing status; the bitmap is saved above. */
	@Override
	public void onMapScreenShot(Bitmap bitmap, int status) {
	}
}
