package com.cytanix.app.net.data;

import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.HashMap;

/**
 * Shows the address of a place in a text view: reverse-geocoded once per place and kept until
 * clear(). A view reused for another place meanwhile is not overwritten by the older answer.
 */
public final class AddressLoader {

	private static AddressLoader instance;

	private final HashMap<String, String> addresses = new HashMap<String, String>();

	public static synchronized AddressLoader getInstance() {
		if (instance == null) {
			instance = new AddressLoader();
		}
		return instance;
	}

	public void loadAddress(final TextView view, LatLng latLng) {
		final String key = latLng.latitude + "," + latLng.longitude;
		view.setTag(key);
		String address = addresses.get(key);
		if (address != null) {
			view.setText(address);
			return;
		}
		GeocodeSearch search = new GeocodeSearch(view.getContext());
		search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
			@Override
			public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
				if (result == null || result.getRegeocodeAddress() == null) {
					return;
				}
				String found = result.getRegeocodeAddress().getFormatAddress();
				addresses.put(key, found);
				if (key.equals(view.getTag())) {
					view.setText(found);
				}
			}

			@Override
			public void onGeocodeSearched(GeocodeResult result, int rCode) {
			}
		});
		search.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 200, GeocodeSearch.AMAP));
	}

	public void clear() {
		addresses.clear();
	}
}
