/*
 * Forwards a confirm tap in the contact picker's prompt dialog by simulating a click on the
 * picker's confirm button.
 */
package com.cytanix.app.facework;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

	final SelectContactsItemClickListener itemListener;
	
	ConfirmClickListener(SelectContactsItemClickListener host) {
		this.itemListener = host;
	}
	
	@Override
	public final void onClick(View v) {
		itemListener.activity.confirmButton.performClick();
	}
}
