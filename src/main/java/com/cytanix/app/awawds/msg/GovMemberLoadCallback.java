package com.cytanix.app.awawds.msg;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The guild's members (rows under 651) fill the list; the open/close bind buttons follow them. */
final class GovMemberLoadCallback extends EngineCallback {

	final AwardMsgMemberGovListActivity activity;

	GovMemberLoadCallback(AwardMsgMemberGovListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			activity.toast("加载成员失败");
			return;
		}
		activity.members.clear();
		if (data.getList_CytanixMap(651) != null) {
			activity.members.addAll(data.getList_CytanixMap(651));
		}
		activity.memberAdapter.setData(activity.members);
		activity.refreshBindButtons();
	}
}
