/*
 * Forwards camera movement to mapCallback, both the repeated updates during a move and the final
 * position. It is installed by AMapView.setCameraListener and needs mapCallback to be non-null.
 */
package com.cytanix.common.bdmap;

import com.amap.api.maps.AMap.OnCameraChangeListener;
import com.amap.api.maps.model.CameraPosition;

final class MapCameraListener implements OnCameraChangeListener {
	final AMapView mapView;

	MapCameraListener(AMapView mapView) {
		super();
		this.mapView = mapView;
	}
	
	@Override
	public final void onCameraChange(CameraPosition cameraPosition) {
		this.mapView.mapCallback.onCameraChange(cameraPosition);
	}

	@Override
	public final void onCameraChangeFinish(CameraPosition cameraPosition) {
		this.mapView.mapCallback.onCameraChangeFinish(cameraPosition);
	}
}
