package com.cytanix.app.widgets.map;

import android.view.MotionEvent;

import com.amap.api.maps.AMap;

/** A touch on the map tells the camera listener that the camera is about to move. */
class MapTouchListener implements AMap.OnMapTouchListener {

	private final AMapView mView;

	MapTouchListener(AMapView view) {
		mView = view;
	}

	@Override
	public void onTouch(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && mView.callback != null) {
			mView.callback.onCameraMoveStarted();
		}
	}
}
