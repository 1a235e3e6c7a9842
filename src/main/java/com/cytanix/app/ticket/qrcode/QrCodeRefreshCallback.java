package com.cytanix.app.ticket.qrcode;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.zxing.CaptureResultUtil;
import com.cytanix.app.zxing.activity.QrCodeEncoder;

/**
 * A table's code renewed (2359311, 739 = 4): the new token (713) replaces the old one, so the
 * old code no longer works, and the QR code is drawn again with it; it goes back to the table
 * list when the screen closes.
 */
class QrCodeRefreshCallback extends EngineCallback {

	private final TicketShowActivity activity;

	QrCodeRefreshCallback(TicketShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		if (result != 0 || data == null) {
			ToastUtil.toast("刷新失败");
			return;
		}
		activity.token = (int) data.getLong(713);
		String content = CaptureResultUtil.buildGroupContent(activity.entityCode, activity.code, activity.token, activity.name);
		activity.qrcodeImage.setImageBitmap(QrCodeEncoder.encodeAsBitmap(activity, content, 2));
	}
}
