package com.cytanix.app.widgets.map;

import com.amap.api.services.geocoder.RegeocodeResult;

/** Receives AMapView.reverseGeocode results. */
public interface GeocodeCallback {
	void onRegeocodeSearched(RegeocodeResult result, int rCode);
}
