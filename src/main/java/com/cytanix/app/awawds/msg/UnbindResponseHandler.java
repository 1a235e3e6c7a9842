package com.cytanix.app.awawds.msg;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of an unbind: the row leaves the list and its card is offered again in the bind popup. */
final class UnbindResponseHandler extends EngineCallback {

	final AwardMsgBindListActivity activity;
	final CytanixMap row;

	UnbindResponseHandler(AwardMsgBindListActivity activity, CytanixMap row) {
		this.activity = activity;
		this.row = row;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			activity.toast("解绑失败");
			return;
		}
		activity.selectedMembers.remove(row);
		BindGroup.offer(activity, row);
		activity.adapter.setData(activity.selectedMembers);
		activity.toast("解绑成功");
	}
}
