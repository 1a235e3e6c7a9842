/*
 * Click listener for the outbox menu's cancel row; it dismisses the OutboxMenuDialog it was built
 * with.
 */
package com.cytanix.app.yuquan.helper;

import android.view.View;

final class OutboxMenuCancelListener implements View.OnClickListener {

	final OutboxMenuDialog dialog;
	
	OutboxMenuCancelListener(OutboxMenuDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
    }
}
