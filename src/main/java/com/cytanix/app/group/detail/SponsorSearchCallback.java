package com.cytanix.app.group.detail;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * Reply to the sponsor search by name (instruction 131143): the entities found are listed; none found is told.
 * Protocol choice: the entities come as a list of maps (48 code, 256 name) under key 1285, the list key of the
 * swipe's search reply.
 */
final class SponsorSearchCallback extends EngineCallback {

	final GroupSetSponsorActivity activity;

	SponsorSearchCallback(GroupSetSponsorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		ArrayList<CytanixMap> found = new ArrayList<CytanixMap>();
		if (data.getList_CytanixMap(1285) != null) {
			found.addAll(data.getList_CytanixMap(1285));
		}
		if (found.isEmpty()) {
			activity.toast("没有找到该商家");
			return;
		}
		activity.adapter.setData(found);
		activity.setState(4, false);
	}
}
