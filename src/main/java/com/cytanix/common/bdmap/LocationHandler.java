/*
 * Brings GeocodeRunnable's results back to the thread that created the AMapView. A message with
 * arg1 equal to 1 carries an AMapLocation for locationCallback, which must be set; other messages
 * are ignored.
 */
package com.cytanix.common.bdmap;

import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;

final class LocationHandler extends Handler {
	final AMapView mapView;
	
	LocationHandler(AMapView mapView) {
		super();
		this.mapView = mapView;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.arg1) {

		case 1:
			mapView.locationCallback.onLocationChanged((AMapLocation)msg.obj);
			break;

		default:
			break;
		}
	}
}
