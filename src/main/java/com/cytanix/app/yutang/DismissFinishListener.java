/*
 * Finishes the freeze activity when a selection dialog is dismissed, but only if that dialog
 * reports it was confirmed; any other dismissal leaves the activity open.
 */
package com.cytanix.app.yutang;

import android.content.DialogInterface;

import com.cytanix.util.chat.select.SelectionDialog;

final class DismissFinishListener implements DialogInterface.OnDismissListener {

	final YutangFreezeActivity activity;
	
	DismissFinishListener(YutangFreezeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (((SelectionDialog) dialog).confirmed) {
			activity.finish();
		}
	}

}
