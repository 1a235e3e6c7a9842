package com.cytanix.app.circle.circlework.common;

import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * Shared by the work-circle and community screens: shows the address of a position in a text view
 * (one reverse-geocode search kept for all of them); release() drops it when a screen closes.
 */
public class CircleWorkHelper {

	private static CircleWorkHelper instance;

	private GeocodeSearch geocodeSearch;

	public static synchronized CircleWorkHelper getInstance() {
		if (instance == null) {
			instance = new CircleWorkHelper();
		}
		return instance;
	}

	public void showAddress(final TextView view, LatLng latLng) {
		try {
			if (geocodeSearch == null) {
				geocodeSearch = new GeocodeSearch(BaseApp.getApplication());
			}
		} catch (Exception e) {
			return;
		}
		geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
			@Override
			public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
				if (rCode == 1000 && result != null && result.getRegeocodeAddress() != null) {
					view.setText(result.getRegeocodeAddress().getFormatAddress());
				}
			}

			@Override
			public void onGeocodeSearched(GeocodeResult result, int rCode) {
			}
		});
		geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 200, GeocodeSearch.AMAP));
	}

	public void release() {
		if (geocodeSearch != null) {
			geocodeSearch.setOnGeocodeSearchListener(null);
			geocodeSearch = null;
		}
	}
}
