/*
 * Click handler that dismisses the PicMenuDialog it was given, regardless of which view was
 * clicked.
 */
package com.cytanix.util.chat.camera;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	
	final PicMenuDialog dialog;

	CloseClickListener(PicMenuDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
