package com.cytanix.app.ticket.qrcode;

import android.view.View;

/** Saving cancelled: the dialog closes. */
class SaveDialogCancelListener implements View.OnClickListener {

	private final TicketShowActivity activity;

	SaveDialogCancelListener(TicketShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveDialog.dismiss();
	}
}
