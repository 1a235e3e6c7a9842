package com.cytanix.app.firecontrol;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.cytanix.nemo.util.BitmapUtil;
import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.constant.FilePath;

/** Saves the QR code shown into the image folder, named by the device, off the screen's thread; the user is told how it went. */
class QrcodeSaveTask extends Thread {

	private final FireQrcodeShowActivity activity;

	QrcodeSaveTask(FireQrcodeShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Drawable drawable = activity.qrcodeView.getDrawable();
		if (!(drawable instanceof BitmapDrawable)) {
			ToastUtil.toast("二维码尚未生成");
			return;
		}
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		String path = FilePath.getImagePath() + "fire_qrcode_" + activity.deviceCode + ".jpg";
		ToastUtil.toast(BitmapUtil.saveBitmap(bitmap, path, 100) ? "二维码已保存" : "保存失败");
	}
}
