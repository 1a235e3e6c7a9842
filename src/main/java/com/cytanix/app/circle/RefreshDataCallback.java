package com.cytanix.app.circle;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** Answer to CircleActivity's post query (posts as a list of maps under 651). Posts newer than the list's newest go on top. */
final class RefreshDataCallback extends EngineCallback {

	final CircleActivity activity;

	RefreshDataCallback(CircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null) {
			ArrayList list = data.getList_CytanixMap(651);
			activity.adapter.prepend(list);
		}
		activity.finishRefresh();
	}
}
