/*
 * Closes the activity's dialog, then retransmits the activity's mValue.
 */
package com.cytanix.util.chat.select;

import android.view.View;

final class ReTransmitClickListener implements View.OnClickListener {

	final SelectReTransmitActivity activity;

	ReTransmitClickListener(SelectReTransmitActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		activity.reTransmit(activity.mValue);
	}
	
}
