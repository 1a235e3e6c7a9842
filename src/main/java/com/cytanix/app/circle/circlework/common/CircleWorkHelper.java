package com.cytanix.app.circle.circlework.common;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.cytanix.nemo.util.base.BaseApp;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * Shared by the work-circle and community screens: shows the address of a position in a text view
 * (one reverse-geocode search per request); release() drops pending ones when a screen closes.
 */
public class CircleWorkHelper {

	private static CircleWorkHelper instance;

	private final List<GeocodeSearch> pendingSearches = new ArrayList<>();

	public static synchronized CircleWorkHelper getInstance() {
		if (instance == null) {
			instance = new CircleWorkHelper();
		}
		return instance;
	}

	public void showAddress(final TextView view, LatLng latLng) {
		final GeocodeSearch search;
		try {
			search = new GeocodeSearch(BaseApp.getApplication());
		} catch (Exception e) {
			return;
		}
		pendingSearches.add(search);
		search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
			@Override
			public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
				pendingSearches.remove(search);
				if (rCode == 1000 && result != null && result.getRegeocodeAddress() != null) {
					view.setText(result.getRegeocodeAddress().getFormatAddress());
				}
			}

			@Override
			public void onGeocodeSearched(GeocodeResult result, int rCode) {
			}
		});
		search.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 200, GeocodeSearch.AMAP));
	}

	public void release() {
		for (GeocodeSearch search : pendingSearches) {
			search.setOnGeocodeSearchListener(null);
		}
		pendingSearches.clear();
	}
}
