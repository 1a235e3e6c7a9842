package com.cytanix.app.circle.circlework.entityselect;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The organisations the user manages; the joined ones of the same type are asked next. */
final class LoadManagedCallback extends EngineCallback {

	final CircleWorkEntityManageActivity activity;
	final int type;

	LoadManagedCallback(CircleWorkEntityManageActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null) {
			activity.manageList.addAll(EntityLists.toEntities(data));
		}
		activity.loadJoinedEntities(type);
	}
}
