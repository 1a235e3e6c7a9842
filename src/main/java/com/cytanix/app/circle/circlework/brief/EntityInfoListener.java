package com.cytanix.app.circle.circlework.brief;

import android.view.View;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * The entity's info: a manager (739 = 1) may switch to publishing a notice; its circle (2577)
 * is loaded for the departments a notice can go to.
 */
final class EntityInfoListener extends EngineCallback {

	final PublishBriefActivity activity;

	EntityInfoListener(PublishBriefActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		if (activity.flag == 0 && data.getLong(739) == 1) {
			activity.entityBtn.setVisibility(View.VISIBLE);
		}
		if (data.getLong(2577) != 0) {
			activity.loadCircleData(data.getLong(2577));
		}
	}
}
