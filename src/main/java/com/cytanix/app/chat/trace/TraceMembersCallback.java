package com.cytanix.app.chat.trace;

import com.amap.api.maps.model.LatLng;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The room's members' last places arrived: the map is set up and each member gets a marker. */
final class TraceMembersCallback extends EngineCallback {

	final TraceLocationActivity activity;

	TraceMembersCallback(TraceLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		activity.initMap();
		if (what != 0 || data == null) {
			return;
		}
		ArrayList rows = data.getList_CytanixMap(651);
		if (rows != null) {
			for (Object o : rows) {
				CytanixMap row = (CytanixMap) o;
				activity.addMemberMarker(new LatLng(row.getLong(178) / 1E06, row.getLong(177) / 1E06), row.getLong(661));
			}
		}
	}
}
