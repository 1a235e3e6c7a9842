package com.cytanix.app.circle.circlework.sign;

import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.cytanix.app.widgets.map.MapLocationListener;

/** A fix becomes the sign position, its description (without spaces, plus "附近") the address. */
final class LocationCallback implements MapLocationListener {

	final CircleWorkSignActivity activity;

	LocationCallback(CircleWorkSignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		activity.latLng = new LatLng(location.getLatitude(), location.getLongitude());
		activity.locationStatus = 1;
		Bundle extras = location.getExtras();
		String desc = extras == null || extras.getString("desc") == null ? "" : extras.getString("desc");
		activity.address = desc.replace(" ", "") + "附近";
		activity.setLocationText(activity.address);
	}

	@Override
	public void onLocationFailed(AMapLocation location) {
		activity.setLocationText("定位失败");
	}
}
