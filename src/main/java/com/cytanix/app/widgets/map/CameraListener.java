package com.cytanix.app.widgets.map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;

/** While the camera is not locked, a camera change marks the location as not fixed. */
class CameraListener implements AMap.OnCameraChangeListener {

	private final AMapView mView;

	CameraListener(AMapView view) {
		mView = view;
	}

	@Override
	public void onCameraChange(CameraPosition position) {
		if (!mView.cameraLocked) {
			mView.locationFixed = false;
		}
	}

	@Override
	public void onCameraChangeFinish(CameraPosition position) {
	}
}
