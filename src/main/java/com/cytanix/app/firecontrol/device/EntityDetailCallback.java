package com.cytanix.app.firecontrol.device;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Answer of the detail click (3604483; 50 the fire organisation, 48 the merchant): the tree gives
 * no reply for it, so it is taken as the merchant's request to join the organisation, and its
 * result is told.
 */
class EntityDetailCallback extends EngineCallback {

	private final FireEntityDetailActivity activity;

	EntityDetailCallback(FireEntityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		ToastUtil.toast(result == 0 ? "申请已提交" : "申请失败");
	}
}
