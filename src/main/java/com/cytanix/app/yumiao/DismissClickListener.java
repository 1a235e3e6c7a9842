package com.cytanix.app.yumiao;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

@SuppressWarnings("synthetic-access")
final class DismissClickListener implements View.OnClickListener{
	
	final YumiaoCodeActivity activity;
	final PromptDialog dialog;
	
	DismissClickListener(YumiaoCodeActivity activity, PromptDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	/**
	 * Calls addFriend with fixed arguments, then dismisses the dialog.
	 */
	@Override
	public final void onClick(View v) {
		activity.addFriend(2,1);
		dialog.dismiss();
	}
}
