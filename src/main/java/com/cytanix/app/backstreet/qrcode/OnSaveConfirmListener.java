package com.cytanix.app.backstreet.qrcode;

import android.graphics.Bitmap;
import android.view.View;

import cn.cytanix.nemo.util.BitmapUtil;
import cn.cytanix.nemo.util.constant.FilePath;

/** Saves the rebate QR picture (the code image as shown) as a PNG and tells where. */
final class OnSaveConfirmListener implements View.OnClickListener {

	final DiscountQrcodeActivity activity;

	OnSaveConfirmListener(DiscountQrcodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		View picture = activity.qrcodeContainer != null ? activity.qrcodeContainer : activity.qrcodeImage;
		picture.setDrawingCacheEnabled(true);
		picture.buildDrawingCache();
		String path = FilePath.getQRPath() + "-rebate" + activity.entity.id + ".png";
		boolean saved = BitmapUtil.saveBitmap(picture.getDrawingCache(), path, 100, Bitmap.CompressFormat.PNG);
		picture.destroyDrawingCache();
		picture.setDrawingCacheEnabled(false);
		activity.toast(saved ? "已保存到" + path : "保存失败");
	}
}
