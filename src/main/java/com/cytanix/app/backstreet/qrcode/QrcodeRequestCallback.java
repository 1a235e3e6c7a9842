package com.cytanix.app.backstreet.qrcode;

import android.graphics.Color;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.zxing.activity.QrCodeEncoder;

/**
 * The rebate code of the goods (answer of 3735577) is drawn as a QR picture and can then be saved.
 * Protocol choice: the code's text under 718 and the rebate amount under 283 (the goods price tag).
 */
final class QrcodeRequestCallback extends EngineCallback {

	final DiscountQrcodeActivity activity;

	QrcodeRequestCallback(DiscountQrcodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null || data.getString(718) == null) {
			activity.toast("获取二维码失败");
			return;
		}
		activity.qrcodeImage.setImageBitmap(QrCodeEncoder.encodeAsBitmap(activity, data.getString(718), 2));
		activity.moneyText.setText(activity.buildColoredText("返利", data.getLong(283) + "g", Color.RED));
		activity.qrcodeReady = true;
	}
}
