package com.cytanix.app.backstreet.notice;

import android.app.Activity;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of the bid: on success the pay screen returns RESULT_OK (the notice screen then resends). */
final class PaySubmitCallback extends EngineCallback {

	final BackStreetNoticePayActivity activity;

	PaySubmitCallback(BackStreetNoticePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.toast("竞价提交成功");
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			activity.toast("竞价提交失败");
		}
	}
}
