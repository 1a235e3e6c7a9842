package com.cytanix.app.circle.circlework.sign;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.amap.api.maps.model.LatLng;

/** A GPS fix becomes the sign position when the map helper has none yet. */
final class GpsLocationListener implements LocationListener {

	final CircleWorkSignActivity activity;

	GpsLocationListener(CircleWorkSignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(Location location) {
		if (activity.locationStatus == 0 && location != null) {
			activity.latLng = new LatLng(location.getLatitude(), location.getLongitude());
			activity.locationStatus = 1;
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
