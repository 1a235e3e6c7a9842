package com.cytanix.app.circle.circlework.patrol;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

/** A tap on the open map closes the selected item's info window and the share menu. */
final class MapClickListener implements AMap.OnMapClickListener {

	final TopicGirdMapActivity activity;

	MapClickListener(TopicGirdMapActivity activity) {
		this.activity = activity;
	}

	public void onMapClick(LatLng latLng) {
		if (activity.selectedMarker != null) {
			activity.selectedMarker.hideInfoWindow();
		}
		if (activity.popup != null && activity.popup.isShowing()) {
			activity.popup.dismiss();
		}
	}
}
