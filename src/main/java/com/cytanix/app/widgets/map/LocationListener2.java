package com.cytanix.app.widgets.map;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/** Hands a fix (error code 0) to the view's listener, or the failure, and ends the pending timeout. */
class LocationListener2 implements AMapLocationListener {

	private final AMapView mView;

	LocationListener2(AMapView view) {
		mView = view;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		mView.locationPending = false;
		if (location != null && location.getErrorCode() == 0) {
			mView.lastLocation = location;
			mView.locationFixed = true;
			if (mView.rangeCallback != null) {
				mView.rangeCallback.onLocationChanged(location);
			}
		} else if (mView.rangeCallback != null) {
			mView.rangeCallback.onLocationFailed(location);
		}
	}
}
