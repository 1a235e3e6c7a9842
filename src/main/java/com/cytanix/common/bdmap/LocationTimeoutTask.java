/*
 * Runs 12 seconds after locating is armed. It clears the locating flag and, if no fix has arrived,
 * notifies mapCallback when one is set and stops the location client.
 */
package com.cytanix.common.bdmap;

final class LocationTimeoutTask implements Runnable {
	final AMapView mapView;

	LocationTimeoutTask(AMapView mapView) {
		super();
		this.mapView = mapView;
	}

	@Override
	public final void run() {
		
		this.mapView.locating = false;

		if (this.mapView.lastLocation == null) {
			if (this.mapView.mapCallback != null) {
				this.mapView.mapCallback.onLocationTimeout();
			}
			this.mapView.stopLocating();
		}
	}
}
