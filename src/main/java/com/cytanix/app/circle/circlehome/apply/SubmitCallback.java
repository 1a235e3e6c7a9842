package com.cytanix.app.circle.circlehome.apply;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** A sent application closes the form; a refused one says so. */
final class SubmitCallback extends EngineCallback {

	final CircleHomeApplyActivity activity;

	SubmitCallback(CircleHomeApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			ToastUtil.toast("申请失败");
			return;
		}
		ToastUtil.toast("申请已提交");
		activity.finish();
	}
}
