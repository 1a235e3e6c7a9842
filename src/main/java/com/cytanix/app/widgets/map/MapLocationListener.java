package com.cytanix.app.widgets.map;

import com.amap.api.location.AMapLocation;

/** Receives AMapView's location fixes, and the failure when none comes (error or 12 s timeout; location may be null). */
public interface MapLocationListener {
	void onLocationChanged(AMapLocation location);

	void onLocationFailed(AMapLocation location);
}
