/*
 * Closes the area code dialog when its back icon is clicked, without picking a code.
 */
package com.cytanix.app.login;

import android.view.View;
import android.view.View.OnClickListener;

final class AreaCodeDialogDismissListener implements OnClickListener {
	final AreaCodeDialog dialog;

	AreaCodeDialogDismissListener(AreaCodeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}
}
