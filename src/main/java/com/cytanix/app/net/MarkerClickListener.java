package com.cytanix.app.net;

import android.content.Intent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.cytanix.app.net.model.NetSpot;

/** A tap on a net's marker opens the sun-net screen for that net, with its level, durability and sun time. */
class MarkerClickListener implements AMap.OnMarkerClickListener {

	private final FishNetBaseActivity activity;

	MarkerClickListener(FishNetBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		if (!(marker.getObject() instanceof NetSpot)) {
			return false;
		}
		Intent intent = new Intent().setClassName(activity, "com.cytanix.app.net.FishNetSunActivity");
		NetSpot net = (NetSpot) marker.getObject();
		intent.putExtra("netcode", net.code);
		intent.putExtra("netlevel", net.level);
		intent.putExtra("durability", net.durability);
		intent.putExtra("sunalltime", net.sunTime);
		activity.startActivity(intent);
		return true;
	}
}
