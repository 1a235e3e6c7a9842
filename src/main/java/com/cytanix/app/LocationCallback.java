package com.cytanix.app;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import cn.cytanix.nemo.util.LoadingWindow;

/**
 * The one-shot fix of CytanixApp.locateAndNotify: a good fix (error code 0) becomes the app's
 * cached location; the caller gets the result, the loading window closes and the client stops.
 */
class LocationCallback implements AMapLocationListener {

	private final CytanixApp mApp;
	private final LocateCallback mCallback;
	private final AMapLocationClient mClient;

	LocationCallback(CytanixApp app, LocateCallback callback, AMapLocationClient client) {
		mApp = app;
		mCallback = callback;
		mClient = client;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null && location.getErrorCode() == 0) {
			mApp.mLastLocation = location;
		}
		if (mCallback != null) {
			mCallback.onLocated(location);
		}
		LoadingWindow.getInstance().hideLoading();
		mClient.stopLocation();
		mClient.onDestroy();
	}
}
