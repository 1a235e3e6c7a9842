/*
 * Background job that asks the Google Geocoding API for the address at a latitude and longitude.
 * It parses the JSON with Gson and posts the first formatted address to the fragment's handler as
 * a message with arg1 set to 1.
 */
package com.cytanix.common.bdmap;

import android.os.Message;

import com.cytanix.common.bdmap.model.GeocodeResponse;
import com.cytanix.common.bdmap.model.GeocodeResult2;
import com.google.gson.Gson;

final class ReverseGeocodeTask implements Runnable {

	final ChatAMapFragement fragment;
	private double latitude, longitude;

	public ReverseGeocodeTask(ChatAMapFragement fragment, double latitude, double longitude) {
		this.fragment = fragment;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public final void run() {
		String str = "ThreadGMap ThreadGMap latlng:" + this.latitude + ", longitude:" + this.longitude;
		Message msg = new Message();

		HttpFetcher httpFetcher = new HttpFetcher();
		String requestUrl = new StringBuilder().append("https://maps.googleapis.com/maps/api/geocode/json?latlng=").append(this.latitude).append(",")
				.append(this.longitude).append("&sensor=false&language=zh-CN").toString();

		String jsonStr = httpFetcher.fetch(requestUrl);
		GeocodeResponse geocodeResponse = new Gson().fromJson(jsonStr, GeocodeResponse.class);
		// A null parse, such as from an empty body, sends no message at all.
		if (geocodeResponse != null) {
			String address = "";
			// With no results, get(0) throws, and an empty address is still sent.
			try {
				GeocodeResult2 result = geocodeResponse.getResults().get(0);
				address = AMapView.orEmpty(result.getFormattedAddress());
			} catch (Exception e) {
			}
			msg.arg1 = 1;
			msg.obj = address;
			this.fragment.handler.sendMessage(msg);
		}
	}
}
