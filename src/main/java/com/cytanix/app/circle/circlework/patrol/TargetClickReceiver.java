package com.cytanix.app.circle.circlework.patrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.amap.api.maps.model.LatLng;

import com.cytanix.app.circle.circlework.patrol.model.PatrolEntity;

/**
 * An organisation was picked elsewhere (its code under "key_entity_code"): if it is one of the
 * spots on the map it becomes the chosen one, the camera goes there and its items are loaded.
 */
final class TargetClickReceiver extends BroadcastReceiver {

	final TopicGirdMapActivity activity;

	TargetClickReceiver(TopicGirdMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		long code = intent.getLongExtra("key_entity_code", 0);
		for (Object o : activity.patrolSpots) {
			PatrolEntity patrol = (PatrolEntity) o;
			if (code != 0 && patrol.code == code) {
				activity.entityCode = code;
				activity.spotLocation = new LatLng(patrol.latitude / 1E06, patrol.longitude / 1E06);
				activity.moveCameraTo(patrol.latitude, patrol.longitude);
				if (activity.myLocation != null) {
					activity.loadRoute();
				}
				break;
			}
		}
	}
}
