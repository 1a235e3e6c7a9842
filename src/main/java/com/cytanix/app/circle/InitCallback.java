package com.cytanix.app.circle;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** Answer to CircleActivity's post query (posts as a list of maps under 651). The first page of posts replaces the list. */
final class InitCallback extends EngineCallback {

	final CircleActivity activity;

	InitCallback(CircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null) {
			ArrayList list = data.getList_CytanixMap(651);
			activity.adapter.setList(list);
		}
		activity.finishRefresh();
	}
}
