package com.cytanix.app.chat.trace;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** Ending the trace was confirmed. */
final class EndTraceConfirmListener implements ConfirmDialog.OnConfirmClickListener {

	final ChatTraceActivity activity;
	final ConfirmDialog dialog;

	EndTraceConfirmListener(ChatTraceActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void OnConfirm(int type) {
		activity.endTrace();
	}
}
