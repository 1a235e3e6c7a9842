/*
 * Decodes a QR code from the file at path on its own thread, first with 0.125 and again with 0.0
 * if that returns null. It stores the result in activity.scanResult and then posts message 1 to
 * the activity's handler, which reads scanResult.
 */
package com.cytanix.app.yuquan.image;

import com.cytanix.util.yujing.YujingDecoder;

/**
 * 处理二维码解析
 */
final class QrDecodeThread extends Thread {
	final YuquanImageActivity activity;
	final String path;

	QrDecodeThread(YuquanImageActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public final void run() {
		YujingDecoder decoder = new YujingDecoder(activity);
		activity.scanResult = decoder.decodePath(path, 0.125f);
		if (activity.scanResult == null) {
			activity.scanResult = decoder.decodePath(path, 0.0f);
		}
		activity.handler.sendEmptyMessageDelayed(1, 0);
	}
}
