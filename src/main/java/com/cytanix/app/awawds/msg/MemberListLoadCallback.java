package com.cytanix.app.awawds.msg;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The award's members (rows under 651, as the award engine's lists come back) fill the member list. */
final class MemberListLoadCallback extends EngineCallback {

	final AwardMsgMemberListActivity activity;

	MemberListLoadCallback(AwardMsgMemberListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || activity.members == null) {
			activity.toast("加载成员失败");
			return;
		}
		activity.members.clear();
		if (data.getList_CytanixMap(651) != null) {
			activity.members.addAll(data.getList_CytanixMap(651));
		}
		activity.memberAdapter.setData(activity.members);
	}
}
