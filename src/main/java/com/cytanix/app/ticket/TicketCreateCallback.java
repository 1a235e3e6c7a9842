package com.cytanix.app.ticket;

import android.content.Intent;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.ticket.qrcode.TicketShowActivity;

/** A created ticket (2359299) is shown as its QR code (type 0, the answer as "content"). */
class TicketCreateCallback extends EngineCallback {

	private final TicketMainActivity activity;

	TicketCreateCallback(TicketMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		if (result != 0 || data == null) {
			ToastUtil.toast("鱼票生成失败");
			return;
		}
		Intent intent = new Intent(activity, TicketShowActivity.class);
		intent.putExtra("type", 0);
		intent.putExtra("content", data.toByteArray());
		activity.startActivity(intent);
	}
}
