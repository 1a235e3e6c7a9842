/*
 * Receives each fix from the location client and stores it as the view's lastLocation, which
 * LocationTimeoutTask checks. A fix whose extras already carry a non-blank "desc" goes straight to
 * the view's locationCallback. Any other fix is first handed to a background GeocodeRunnable to
 * fill in an address. A null fix reports failure and stops locating.
 */
package com.cytanix.common.bdmap;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import java.lang.ref.WeakReference;

final class AMapLocationReceiver implements AMapLocationListener {
	final AMapView mapView;

	AMapLocationReceiver(AMapView mapView) {
		super();
		this.mapView = mapView;
	}
	
	/**
	 * These plain-listener methods are no-ops; only the AMapLocation overload below does any work.
	 */
	public void onStatusChanged(String provider, int status, Bundle extras) {}
	
	public void onProviderEnabled(String provider) {}
	
	public void onProviderDisabled(String provider) {}
	
	public void onLocationChanged(Location location) {}
	
	@Override
	public final void onLocationChanged(AMapLocation amapLocation) {
		WeakReference<AMapLocation> locationRef = new WeakReference<AMapLocation>(amapLocation);

		if (locationRef.get() != null) {
			this.mapView.lastLocation = locationRef.get();
			
			String desc = "";

			Bundle bundle = locationRef.get().getExtras();
			String cityVal = locationRef.get().getCity().trim();

			// desc stays empty when the fix has no extras, and getString gives null when the key
			// is absent; both null and blank values take the geocoding branch below.
			if (bundle != null) desc = bundle.getString("desc");
			
			String descText = "onLocationChanged desc:" + desc + ",locationCity:" + cityVal;
			
			if (desc != null && !desc.trim().equals("")) {
				
				mapView.locationCallback.onLocationChanged(locationRef.get());
				
			} else {
				
				// Keeps the network lookup off the calling thread; its result comes back through
				// the view's locationHandler.
				new Thread(new GeocodeRunnable(this.mapView, locationRef.get())).start();
				
			}
		} else {
			
			mapView.locationCallback.onLocationFailed();
			mapView.stopLocating();
			
		}
	}
}
