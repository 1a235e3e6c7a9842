/*
 * On confirm, disables the activity's inputs, clears its busy flag, re-enables the search button,
 * stores false for the "publish" flag and closes the dialog.
 */
package com.cytanix.app.yuquan.publishwords;

import android.view.View;

import com.cytanix.app.yuquan.helper.PromptDialog;
import com.cytanix.app.yuquan.helper.YuquanHelper;

final class PublishDialogConfirmClick implements View.OnClickListener {

	final PublishWordsActivity activity;
	final PromptDialog dialog;
	
	PublishDialogConfirmClick (PublishWordsActivity activity, PromptDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		activity.setInputsEnabled(false);
		activity.busy = false;
		activity.searchButton.setEnabled(true);

		// This is the same flag that PublishCheckChangeListener writes when the checkbox toggles.
		YuquanHelper.saveFlag(activity, "publish", false);

		dialog.dismiss();
	}

}
