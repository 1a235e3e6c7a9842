package com.cytanix.app.circle.circlework.invite;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Result of the join request: on success the screen says so and closes; failures are shown by
 * EngineCallback and leave the form open.
 */
final class ApplyEditCallback extends EngineCallback {

	final CircleWorkApplyEditActivity activity;

	ApplyEditCallback(CircleWorkApplyEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			ToastUtil.toast("申请已提交");
			activity.finish();
		}
	}
}
