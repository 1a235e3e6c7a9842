/*
 * Passes each map tap's coordinates to the MapClickCallback given to initMapWithClick; that
 * callback must be non-null, since it is called without a check.
 */
package com.cytanix.common.bdmap;

import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.model.LatLng;

final class MapClickListener implements OnMapClickListener {
	final AMapView mapView;
	final MapClickCallback clickCallback;
	
	MapClickListener(AMapView mapView, MapClickCallback clickCallback) {
		super();
		this.mapView = mapView;
		this.clickCallback = clickCallback;
	}

	@Override
	public final void onMapClick(LatLng point) {
		this.clickCallback.onMapClick2(point);
	}
}
