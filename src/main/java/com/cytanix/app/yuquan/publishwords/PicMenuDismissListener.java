/*
 * On the picture menu's dismissal, reads the activity's picture path into a log string; the
 * activity's state is left unchanged.
 */
package com.cytanix.app.yuquan.publishwords;

import android.content.DialogInterface;

final class PicMenuDismissListener implements DialogInterface.OnDismissListener {

	final PublishWordsActivity activity;
	
	PicMenuDismissListener (PublishWordsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
		String log = "picMenuDialogOnDismissListener, picPath:" + activity.picturePath;
		if (activity.picturePath == null) {
		}
	}
}
