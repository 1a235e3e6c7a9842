package com.cytanix.app.yuzai.detail;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuzai.show.YuzaiQRCodeActivity;
import com.cytanix.util.data.ProductDao;

/**
 * Confirms the QR delivery choice and opens the QR screen with the same extras as the delivery
 * button's QR branch.
 */
final class QrConfirmListener implements View.OnClickListener {

	final YuzaiDetailFragment fragment;

	QrConfirmListener(YuzaiDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.generateQrDialog.dismiss();
		Intent intent = new Intent(fragment.activity, YuzaiQRCodeActivity.class);
		intent.putExtra("code", fragment.fishInfo.code);
		intent.putExtra("flag", fragment.fishInfo.width);
		intent.putExtra("crowCode", YuzaiDetailFragment.formatTimestamp(fragment.fishInfo.extra));
		intent.putExtra("info", ProductDao.getProductName(fragment.application, fragment.fishCode));
		fragment.activity.startActivityForResult(intent, 912);
	}
}
