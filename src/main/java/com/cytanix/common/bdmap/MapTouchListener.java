/*
 * Installs a new camera listener on every map touch, so camera callbacks begin after the first
 * touch.
 */
package com.cytanix.common.bdmap;

import android.view.MotionEvent;

import com.amap.api.maps.AMap.OnMapTouchListener;

final class MapTouchListener implements OnMapTouchListener {
	final AMapView mapView;
	
	MapTouchListener(AMapView mapView) {
		super();
		this.mapView = mapView;
	}
	
	@Override
	public final void onTouch(MotionEvent event) {
		mapView.setCameraListener();
	}
}
