package com.cytanix.app.circle.circlework.brief;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The work circles the user may publish to (list under 651) become the switchable entities. */
final class PublishConfigListener extends EngineCallback {

	final PublishBriefActivity activity;

	PublishConfigListener(PublishBriefActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		ArrayList rows = data.getList_CytanixMap(651);
		activity.entityList.clear();
		if (rows != null) {
			activity.entityList.addAll(rows);
		}
	}
}
