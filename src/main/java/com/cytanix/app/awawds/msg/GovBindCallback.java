package com.cytanix.app.awawds.msg;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of a guild member's bind: the row becomes linked and the bind buttons are refreshed. */
final class GovBindCallback extends EngineCallback {

	final AwardMsgMemberGovListActivity activity;
	final long memberCode;

	GovBindCallback(AwardMsgMemberGovListActivity activity, long memberCode) {
		this.activity = activity;
		this.memberCode = memberCode;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			activity.toast("绑定失败");
			return;
		}
		MemberBindCallback.markLinked(activity.members, memberCode);
		activity.memberAdapter.notifyDataSetChanged();
		activity.refreshBindButtons();
		activity.toast("绑定成功");
	}
}
