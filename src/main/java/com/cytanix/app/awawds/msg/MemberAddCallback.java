package com.cytanix.app.awawds.msg;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of a member bound from the search: its row (in the list handed back) becomes linked. */
final class MemberAddCallback extends EngineCallback {

	final AwardMsgSearchActivity activity;
	final long memberCode;

	MemberAddCallback(AwardMsgSearchActivity activity, long memberCode) {
		this.activity = activity;
		this.memberCode = memberCode;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			activity.toast("绑定失败");
			return;
		}
		MemberBindCallback.markLinked(activity.listData, memberCode);
		activity.adapter.notifyDataSetChanged();
		activity.toast("绑定成功");
	}
}
