package com.cytanix.app.nfacework.study;

import android.view.View;

final class CustomTitleDismissListener implements View.OnClickListener {

	final CustomTitleActivity activity;

	CustomTitleDismissListener(CustomTitleActivity activity) {
		this.activity = activity;
	}

	/**
	 * Closes the dialog first, then hands over to CustomTitleActivity.sendMessage.
	 */
	@Override
	public final void onClick(View v) {
		activity.dialog.dismiss();
		CustomTitleActivity.sendMessage(activity);
	}

}
