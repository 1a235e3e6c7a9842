/*
 * Forwards reverse-geocode answers from the view's GeocodeSearch to mapCallback.onRegeocodeResult,
 * and skips them once release has cleared the callback. The result code is not checked, and
 * forward-geocode answers are dropped.
 */
package com.cytanix.common.bdmap;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeResult;

final class GeocodeSearchListener implements OnGeocodeSearchListener {
	final AMapView mapView;

	GeocodeSearchListener(AMapView mapView) {
		super();
		this.mapView = mapView;
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		if (mapView.mapCallback != null) {
			this.mapView.mapCallback.onRegeocodeResult(result);
		}
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}
}
