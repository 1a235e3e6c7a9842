package com.cytanix.app.ticket.qrcode;

import android.graphics.Bitmap;
import android.view.View;

import cn.cytanix.nemo.util.BitmapUtil;
import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.constant.FilePath;

import com.cytanix.app.R;

/** Saving confirmed: the QR card as shown goes into the image folder, and the user is told how it went. */
class SaveDialogConfirmListener implements View.OnClickListener {

	private final TicketShowActivity activity;

	SaveDialogConfirmListener(TicketShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveDialog.dismiss();
		if (activity.qrcodeLayout == null) {
			activity.qrcodeLayout = activity.findViewById(R.id.qrcode_rlyt);
		}
		activity.qrcodeLayout.setDrawingCacheEnabled(true);
		activity.qrcodeLayout.buildDrawingCache();
		Bitmap bitmap = activity.qrcodeLayout.getDrawingCache();
		String path = FilePath.getImagePath() + "ticket_qrcode_" + System.currentTimeMillis() + ".jpg";
		boolean saved = bitmap != null && BitmapUtil.saveBitmap(bitmap, path, 100);
		activity.qrcodeLayout.destroyDrawingCache();
		activity.qrcodeLayout.setDrawingCacheEnabled(false);
		ToastUtil.toast(saved ? "二维码已保存" : "保存失败");
	}
}
