package com.cytanix.app.net;

import com.cytanix.app.net.data.DataLoader;
import com.cytanix.app.net.model.NetSpot;

import java.util.ArrayList;

/** Nets found for lowering: each gets a marker, and none found is told to the user. */
class NetListener implements DataLoader.Listener {

	private final FishNetActivity activity;

	NetListener(FishNetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(ArrayList<NetSpot> spots) {
		if (spots.isEmpty()) {
			activity.toast("附近没有可下的网");
			return;
		}
		for (NetSpot spot : spots) {
			activity.addNetMarker(spot);
		}
	}
}
