package com.cytanix.app.awawds.template;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The award issued to a found code (type 4): on success the code joins the list. */
final class IssueAwardCallback extends EngineCallback {

	final AwardSearchActivity activity;
	final long code;

	IssueAwardCallback(AwardSearchActivity activity, long code) {
		this.activity = activity;
		this.code = code;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.adapter.addCode(code);
			activity.toast("颁发成功");
		} else {
			activity.toast("颁发失败");
		}
	}
}
