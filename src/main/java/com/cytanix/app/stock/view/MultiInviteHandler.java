package com.cytanix.app.stock.view;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of one friend's stock invitation: the result is toasted; success closes the picker. */
class MultiInviteHandler extends EngineCallback {

	private final StockEntityDetailSelectModel model;

	MultiInviteHandler(StockEntityDetailSelectModel model) {
		this.model = model;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		ToastUtil.toast(result == 0 ? "邀请成功" : "邀请失败");
		if (result == 0 && model.mActivity != null) {
			model.mActivity.finish();
		}
	}
}
