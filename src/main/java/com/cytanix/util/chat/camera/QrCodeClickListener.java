/*
 * Starts QR decoding of the dialog's image: shows the host activity's loading indicator, then runs
 * the decode on a QrCodeThread so the click returns at once.
 */
package com.cytanix.util.chat.camera;

import android.view.View;

import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.widget.utils.BaseActivity;

final class QrCodeClickListener implements View.OnClickListener {
	
	final PicMenuDialog dialog;
	final ChatItemHost item;

	QrCodeClickListener(PicMenuDialog dialog, ChatItemHost item) {
		this.dialog = dialog;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		((BaseActivity) item.getHostActivity()).showLoading();
		new QrCodeThread(this).start();
	}
}
