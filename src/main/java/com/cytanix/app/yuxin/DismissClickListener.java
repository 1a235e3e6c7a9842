/*
 * Click handler that closes the GroupChangCarDialog it was built with and does nothing else.
 */
package com.cytanix.app.yuxin;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final GroupChangCarDialog dialog;
	DismissClickListener(GroupChangCarDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
