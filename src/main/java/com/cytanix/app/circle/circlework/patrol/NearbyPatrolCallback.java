package com.cytanix.app.circle.circlework.patrol;

import com.amap.api.maps.model.LatLng;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.circle.circlework.patrol.model.PatrolEntity;

import java.util.ArrayList;

/**
 * The patrol spots around the user (rows under 651) replace the old ones and get their markers;
 * at a near scale (below 500) the nearest organisation is chosen and its items are loaded.
 */
final class NearbyPatrolCallback extends EngineCallback {

	final TopicGirdMapActivity activity;
	final float ratio;

	NearbyPatrolCallback(TopicGirdMapActivity activity, float ratio) {
		this.activity = activity;
		this.ratio = ratio;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		activity.patrolSpots.clear();
		ArrayList rows = data.getList_CytanixMap(651);
		if (rows != null) {
			for (Object o : rows) {
				PatrolEntity patrol = new PatrolEntity();
				patrol.parse((CytanixMap) o);
				activity.patrolSpots.add(patrol);
				activity.addItemMarker(new LatLng(patrol.latitude / 1E06, patrol.longitude / 1E06), patrol,
						PatrolStatusHelper.getIcon(patrol.type));
			}
		}
		if (ratio < 500 && activity.entityCode == 0 && activity.myLocation != null) {
			activity.findNearestSpot(activity.myLocation);
		}
	}
}
