package com.cytanix.app.awawds.msg;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * Answer of a member bind (Award_BookMember, 739 = 1): the member's row (code 48) becomes linked
 * (692 = 3); otherwise the failure is told. The guild list's {@link GovBindCallback} and the
 * search's {@link MemberAddCallback} mark their row the same way.
 */
class MemberBindCallback extends EngineCallback {

	final AwardMsgMemberListActivity activity;
	final long memberCode;

	MemberBindCallback(AwardMsgMemberListActivity activity, long memberCode) {
		this.activity = activity;
		this.memberCode = memberCode;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			activity.toast("绑定失败");
			return;
		}
		markLinked(activity.members, memberCode);
		activity.memberAdapter.notifyDataSetChanged();
		activity.toast("绑定成功");
	}

	static void markLinked(ArrayList rows, long memberCode) {
		for (int i = 0; rows != null && i < rows.size(); i++) {
			CytanixMap row = (CytanixMap) rows.get(i);
			if (row.getLong(48) == memberCode) {
				row.put(692, 3L);
			}
		}
	}
}
