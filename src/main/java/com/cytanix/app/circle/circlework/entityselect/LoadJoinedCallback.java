package com.cytanix.app.circle.circlework.entityselect;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The organisations the user joined; then both lists are shown. */
final class LoadJoinedCallback extends EngineCallback {

	final CircleWorkEntityManageActivity activity;

	LoadJoinedCallback(CircleWorkEntityManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		activity.pullView.onPullDownRefreshComplete();
		if (what == 0 && data != null) {
			activity.joinList.addAll(EntityLists.toEntities(data));
		}
		activity.refreshLists();
	}
}
