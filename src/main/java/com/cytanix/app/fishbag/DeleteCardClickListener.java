/*
 * Confirm handler of a delete prompt. It deletes the card named by the activity's lCode and
 * iSerial as they stand at click time, then dismisses the prompt.
 */
package com.cytanix.app.fishbag;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class DeleteCardClickListener implements View.OnClickListener {
	
	final CardDetailActivity activity;
	final PromptDialog dialog;
	
	DeleteCardClickListener(CardDetailActivity activity, PromptDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		activity.deleteCard(activity.lCode, activity.iSerial);
		dialog.dismiss();
	}
}
