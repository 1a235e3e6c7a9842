/*
 * Click handler that dismisses the PicMenuDialog it was built with, whatever view was clicked.
 */
package com.cytanix.util.chat.camera;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	final PicMenuDialog dialog;
	
	CancelClickListener(PicMenuDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
