/*
 * Close-button handler for ReceiverPopup. It hides the popup only while clickable is true, so
 * presses made before a result sound finishes are ignored.
 */
package com.cytanix.app.yulong;

import android.view.View;

final class ReceiverPopupCloseListener implements View.OnClickListener {
	final ReceiverPopup receiver;

	ReceiverPopupCloseListener(ReceiverPopup receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(View v) {
		if(receiver.clickable) {
			receiver.hide();
		}
	}
}
