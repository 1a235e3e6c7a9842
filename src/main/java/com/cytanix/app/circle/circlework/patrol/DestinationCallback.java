package com.cytanix.app.circle.circlework.patrol;

import com.amap.api.maps.model.LatLng;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.patrol.model.PatrolSign;

import java.util.ArrayList;

/** The organisation's task signs (rows under 651) get a marker each. */
final class DestinationCallback extends EngineCallback {

	final TopicGirdMapActivity activity;

	DestinationCallback(TopicGirdMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		ArrayList rows = data.getList_CytanixMap(651);
		if (rows != null) {
			for (Object o : rows) {
				PatrolSign sign = new PatrolSign();
				sign.parse((CytanixMap) o);
				activity.markerItems.add(sign);
				activity.addItemMarker(new LatLng(sign.latitude / 1E06, sign.longitude / 1E06), sign, R.drawable.ic_patrol_sign);
			}
		}
	}
}
