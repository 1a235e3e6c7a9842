/*
 * Re-enables the activity's search button and inputs and clears its searching flag whenever the
 * dialog it listens to is dismissed, however it closed.
 */
package com.cytanix.app.yuquan.publishwords;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {

	final PublishFireworkActivity activity;
	
	DialogDismissListener (PublishFireworkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		activity.searchButton.setEnabled(true);
		activity.setInputsEnabled(true);
		activity.searching = false;
	}
}
