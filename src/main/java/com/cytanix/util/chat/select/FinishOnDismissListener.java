/*
 * Finishes the selection activity when a dismissed dialog has its confirmed flag set; any other
 * dismissal leaves the activity open.
 */
package com.cytanix.util.chat.select;

import android.content.DialogInterface;

final class FinishOnDismissListener implements DialogInterface.OnDismissListener {

	final SelectReceiversActivity activity;
	
	FinishOnDismissListener(SelectReceiversActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		// The dismissed dialog must be a SelectionDialog, or this cast throws.
		if (((SelectionDialog) dialog).confirmed) {
			activity.finish();
		}
	}
	
}
