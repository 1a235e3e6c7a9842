package com.cytanix.app.circle.circlework.brief;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Result of adding points: the screen closes once they are added; failures are shown by EngineCallback. */
final class RewardCallback extends EngineCallback {

	final LessonRewardActivity activity;

	RewardCallback(LessonRewardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.finish();
		}
	}
}
