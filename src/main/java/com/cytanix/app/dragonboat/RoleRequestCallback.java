package com.cytanix.app.dragonboat;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.net.model.ElementRoleInfo;

import java.util.ArrayList;

/** Answer of the user's merchant roles (NetRequest type 2, tag 651): they fill the list. */
class RoleRequestCallback extends EngineCallback {

	private final ElementRoleListActivity activity;

	RoleRequestCallback(ElementRoleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		activity.elements.clear();
		ArrayList rows = result == 0 && data != null ? data.getList_CytanixMap(651) : null;
		for (int i = 0; rows != null && i < rows.size(); i++) {
			activity.elements.add(new ElementRoleInfo((CytanixMap) rows.get(i)));
		}
		activity.elementSource.load(new ElementLoadCallback(activity));
	}
}
