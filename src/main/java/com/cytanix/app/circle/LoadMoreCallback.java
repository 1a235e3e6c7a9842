package com.cytanix.app.circle;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** Answer to CircleActivity's post query (posts as a list of maps under 651). Older posts go below the list. */
final class LoadMoreCallback extends EngineCallback {

	final CircleActivity activity;

	LoadMoreCallback(CircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null) {
			ArrayList list = data.getList_CytanixMap(651);
			activity.adapter.append(list);
		}
		activity.finishRefresh();
	}
}
