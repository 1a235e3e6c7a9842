package com.cytanix.app.friend.detail;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** Answer of the member query: the members (tag 651, one map each, code under 48) fill the list. */
final class CompanyMembersCallback extends EngineCallback {

	private final FriendCompanyListActivity activity;

	CompanyMembersCallback(FriendCompanyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		ArrayList list = data.getList_CytanixMap(651);
		ArrayList<Long> codes = new ArrayList<Long>();
		if (list != null) {
			for (Object o : list) {
				codes.add(((CytanixMap) o).getLong(48));
			}
		}
		activity.adapter.setCodes(codes);
	}
}
