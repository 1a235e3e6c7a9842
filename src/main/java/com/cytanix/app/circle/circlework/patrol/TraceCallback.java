package com.cytanix.app.circle.circlework.patrol;

import com.amap.api.maps.model.LatLng;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.patrol.model.PatrolLabel;

import java.util.ArrayList;

/** The members on the organisation's routes (trace rows under 651) get a label marker each. */
final class TraceCallback extends EngineCallback {

	final TopicGirdMapActivity activity;

	TraceCallback(TopicGirdMapActivity activity) {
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
				PatrolLabel label = new PatrolLabel();
				label.parse((CytanixMap) o);
				activity.markerItems.add(label);
				activity.addItemMarker(new LatLng(label.latitude / 1E06, label.longitude / 1E06), label, R.drawable.ic_patrol_label);
			}
		}
	}
}
