package com.cytanix.app.circle.circlework.patrol;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The user's organisations were answered: the patrols around the user are asked for at the current scale. */
final class NearbyListCallback extends EngineCallback {

	final TopicGirdMapActivity activity;

	NearbyListCallback(TopicGirdMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && activity.myLocation != null) {
			activity.loadNearbyPatrols(activity.currentRatio);
		}
	}
}
