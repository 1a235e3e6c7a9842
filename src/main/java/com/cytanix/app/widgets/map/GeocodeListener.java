package com.cytanix.app.widgets.map;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

/** Hands reverse-geocode results to the view's GeocodeCallback. */
class GeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {

	private final AMapView mView;

	GeocodeListener(AMapView view) {
		mView = view;
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		if (mView.geocodeCallback != null) {
			mView.geocodeCallback.onRegeocodeSearched(result, rCode);
		}
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}
}
