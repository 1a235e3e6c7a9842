/*
 * Looks up a fix's address with the Google geocoding web service on a background thread. It writes
 * the results into the fix's extras, district, city and province. It then posts the fix to the
 * view's locationHandler as a message with arg1 set to 1, so locationCallback receives it on the
 * handler's thread. Nothing is posted when the response cannot be parsed into a GeocodeResponse.
 */
package com.cytanix.common.bdmap;

import android.os.Bundle;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.cytanix.common.bdmap.model.GeocodeResponse;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

final class GeocodeRunnable implements Runnable {
	final AMapView mapView;
	AMapLocation location;
	
	public GeocodeRunnable(AMapView mapView, AMapLocation location) {
		super();
		this.mapView = mapView;
		
		WeakReference<AMapLocation> locationRef = new WeakReference<AMapLocation>(location);

		this.location = locationRef.get();
	}

	@Override
	public final void run() {

		String traceText = "ThreadGMap ThreadGMap latlng:" 
				+ location.getLatitude() + ", longitude:" + location.getLongitude();

		GeocodeResponse response;
		HttpFetcher fetcher;
		Gson gson;
		String json;

		fetcher = new HttpFetcher();

		json = fetcher.fetch("https://maps.googleapis.com/maps/api/geocode/json?latlng="
				+ location.getLatitude() + "," + location.getLongitude()
				+ "&sensor=false&language=zh-CN");

		gson = new Gson();

		response = gson.fromJson(json, GeocodeResponse.class);

		if (null != response) {
			if (null != response && null != response.getResults() && response.getResults().size() > 0) {
				
				Bundle bundle = new Bundle();

				// The extras are replaced with the first result's formatted address and mapType
				// GMap, which ChatAMapFragement uses to tell these fixes apart.
				bundle.putString("desc", response.getResults().get(0).getFormattedAddress());
				bundle.putString("mapType", "GMap");
				this.location.setExtras(bundle);

				// With at least five results, results 4, 3, 2 and 1 are read as street, province,
				// city and district, and the text of each narrower level is removed from the
				// broader ones. For example, if result 4 is "X Rd" and result 3 is "P X Rd", the
				// province becomes "P ".
				if (response.getResults().size() > 4) {
					String numberRoad = AMapView.orEmpty(response.getResults().get(4).getFormattedAddress());
					String provinceVal = AMapView.orEmpty(response.getResults().get(3).getFormattedAddress().replace(numberRoad, ""));
					String cityVal = AMapView.orEmpty(response.getResults().get(2).getFormattedAddress().replace(numberRoad, "").replace(provinceVal, ""));
					String countyVal = AMapView.orEmpty(response.getResults().get(1).getFormattedAddress().replace(numberRoad, "").replace(provinceVal, "").replace(cityVal, ""));

					this.location.setDistrict(countyVal);
					this.location.setCity(cityVal);
					this.location.setProvince(provinceVal);
				}
			}
			
			// A fix with no results is still posted, with its original extras.
			Message msg =  new Message();
			msg.arg1 = 1;
			msg.obj = this.location;
			
			this.mapView.locationHandler.sendMessage(msg);
		}
	}
}
