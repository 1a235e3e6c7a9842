package com.cytanix.app.ticket;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** A ticket given in send mode (2359311): the screen closes, or the failure is told. */
class TicketSendCallback extends EngineCallback {

	private final TicketMainActivity activity;

	TicketSendCallback(TicketMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		if (result != 0) {
			ToastUtil.toast("赠送失败");
			return;
		}
		ToastUtil.toast("赠送成功");
		activity.finish();
	}
}
