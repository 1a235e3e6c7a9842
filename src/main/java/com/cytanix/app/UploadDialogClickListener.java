/*
 * Confirm handler for the contact-upload dialog built by MainBaseHandler: it dismisses the dialog,
 * then either starts the activity's forced-upgrade handling with 0 and 900 when needReload is set,
 * or marks the activity as hasResumed.
 */
package com.cytanix.app;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class UploadDialogClickListener implements View.OnClickListener {
	
	final MainBaseHandler handler;
	final PromptDialog dialog;
	
	UploadDialogClickListener(MainBaseHandler handler, PromptDialog dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		if(handler.activityRef.get().needReload) {
			handler.activityRef.get().handleForcedUpgrade(0, 900);
		} else {
			handler.activityRef.get().hasResumed = true;
		}
	}
}
