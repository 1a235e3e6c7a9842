package com.cytanix.app.net.visitor;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of the remind switch: a failure is only told; the switch keeps its new place. */
class SetUpToggleCallback extends EngineCallback {

	private final FishNetFishmanSetUpActivity activity;

	SetUpToggleCallback(FishNetFishmanSetUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 && !activity.isFinishing()) {
			ToastUtil.toast("设置失败");
		}
	}
}
