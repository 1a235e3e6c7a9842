/*
 * Handles the exit prompt's button on the words screen: closes the prompt, hides the soft keyboard
 * and then finishes the activity.
 */
package com.cytanix.app.yuquan.publishwords;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class ExitDialogClick implements View.OnClickListener {

	final PublishWordsActivity activity;
	final PromptDialog dialog;
	
	ExitDialogClick (PublishWordsActivity activity, PromptDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(final View v) {
		dialog.dismiss();
		
		activity.hideSoftInput();
		activity.finish();
	}

}
