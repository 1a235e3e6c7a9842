/*
 * On confirm, dismisses the stored dialog and then calls startNetaOperation with 2 and 21;
 * OperationAltConfirmListener passes 22 instead.
 */
package com.cytanix.app.yuqun;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class OperationConfirmListener implements View.OnClickListener {

	final YuqunBaseActivity activity;
	final PromptDialog dialog;

	OperationConfirmListener(YuqunBaseActivity activity, PromptDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		activity.startNetaOperation(2, 21);
	}

}
