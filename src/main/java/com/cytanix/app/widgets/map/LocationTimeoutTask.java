package com.cytanix.app.widgets.map;

/** 12 s after a location request: if still pending with no fix, the request fails. */
class LocationTimeoutTask implements Runnable {

	private final AMapView mView;

	LocationTimeoutTask(AMapView view) {
		mView = view;
	}

	@Override
	public void run() {
		if (mView.locationPending) {
			mView.locationPending = false;
			if (mView.lastLocation == null && mView.rangeCallback != null) {
				mView.rangeCallback.onLocationFailed(null);
			}
		}
	}
}
