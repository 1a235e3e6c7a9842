/*
 * On confirm, dismisses the stored dialog and then calls startNetaOperation with 2 and 22, which
 * is the only difference from OperationConfirmListener.
 */
package com.cytanix.app.yuqun;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class OperationAltConfirmListener implements View.OnClickListener {

	final YuqunBaseActivity activity;
	final PromptDialog dialog;
	
	OperationAltConfirmListener(YuqunBaseActivity activity, PromptDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		activity.startNetaOperation(2, 22);
	}

}
