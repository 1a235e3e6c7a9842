package com.cytanix.app.circle.circlework.invite;

import android.app.Activity;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The approval was answered: on success the screen closes with RESULT_OK. */
final class ApproveCallback extends EngineCallback {

	final CircleWorkApplyDisposeActivity activity;

	ApproveCallback(CircleWorkApplyDisposeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.toast("已同意加入");
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			activity.toast("处理失败");
		}
	}
}
