/*
 * Receives map events from AMapView's helpers: screenshot bitmaps, camera moves, reverse-geocode
 * results and the 12-second location timeout.
 */
package com.cytanix.common.bdmap;

import android.graphics.Bitmap;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.services.geocoder.RegeocodeResult;

public interface MapViewCallback {
	
	void saveScreenShot(Bitmap bitmap, String dirPath, String fileName);
	
	void onCameraChange(CameraPosition cameraPosition);
	void onCameraChangeFinish(CameraPosition cameraPosition);

	void onRegeocodeResult(RegeocodeResult result);

	void onLocationTimeout();
}
