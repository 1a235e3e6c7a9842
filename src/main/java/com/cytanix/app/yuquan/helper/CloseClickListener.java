/*
 * Click listener that dismisses the FishGiftDialog it was built with, whichever view was clicked.
 */
package com.cytanix.app.yuquan.helper;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	final FishGiftDialog dialog;
	
	CloseClickListener(FishGiftDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
    }
}
