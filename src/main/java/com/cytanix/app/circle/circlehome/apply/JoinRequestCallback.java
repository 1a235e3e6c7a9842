package com.cytanix.app.circle.circlehome.apply;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The accepted application closes the screen; a refused acceptance says so. */
final class JoinRequestCallback extends EngineCallback {

	final CirclehomeApplyDisposeActivity activity;

	JoinRequestCallback(CirclehomeApplyDisposeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			ToastUtil.toast("处理失败");
			return;
		}
		ToastUtil.toast("已同意加入");
		activity.finish();
	}
}
