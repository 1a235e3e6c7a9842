/*
 * Closes the firework dialog when the view it is attached to, the dialog's outer layout, is
 * clicked.
 */
package com.cytanix.app.yuquan.publishwords;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	final FireworkPopupDialog dialog;
	
	DismissClickListener(FireworkPopupDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
