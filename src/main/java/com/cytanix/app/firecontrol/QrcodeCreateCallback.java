package com.cytanix.app.firecontrol;

import android.graphics.Bitmap;
import android.graphics.Color;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Answer of the QR request (3604487): the code's text (under 55, the tag the request sends the
 * content under) is drawn as a QR code; without one, or on failure, the user is told.
 */
class QrcodeCreateCallback extends EngineCallback {

	private static final int SIZE = 400;

	private final FireQrcodeShowActivity activity;

	QrcodeCreateCallback(FireQrcodeShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		String text = result == 0 && data != null ? data.getString(55) : null;
		if (text == null || text.length() == 0) {
			ToastUtil.toast("获取二维码失败");
			return;
		}
		try {
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
			Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
			for (int y = 0; y < SIZE; y++) {
				for (int x = 0; x < SIZE; x++) {
					bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
				}
			}
			activity.qrcodeView.setImageBitmap(bitmap);
		} catch (WriterException e) {
			ToastUtil.toast("获取二维码失败");
		}
	}
}
