/*
 * Confirm handler that dismisses its prompt, then starts operation 1 on CardActivity with a
 * GiveCardParams of type 1. Card code, selection and card stay at 0, false and null.
 */
package com.cytanix.app.fishbag;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class GiveCardClickListener implements View.OnClickListener {

	final CardActivity activity;
	final PromptDialog dialog;
	
	GiveCardClickListener(CardActivity activity, PromptDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		GiveCardParams cardParams = new GiveCardParams(activity);
		cardParams.type = 1;
		activity.startNetaOperation(1, cardParams);
	}
	
}
