package com.cytanix.app.awawds.msg;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of a member's link switch: the row (code 48) takes the sent state under 692. */
final class BindSubmitCallback extends EngineCallback {

	final AwardMsgMemberAddActivity activity;
	final long code;
	final int state;

	BindSubmitCallback(AwardMsgMemberAddActivity activity, long code) {
		this.activity = activity;
		this.code = code;
		this.state = activity.bindState;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			activity.toast("操作失败");
			return;
		}
		for (Object o : activity.members) {
			if (((CytanixMap) o).getLong(48) == code) {
				((CytanixMap) o).put(692, (long) state);
			}
		}
		activity.memberAdapter.notifyDataSetChanged();
	}
}
