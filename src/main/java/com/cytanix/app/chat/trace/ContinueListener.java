package com.cytanix.app.chat.trace;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** "继续": the trace running in another room is ended and a new one starts here. */
final class ContinueListener implements ConfirmDialog.OnConfirmClickListener {

	final ChatTraceActivity activity;
	final long accountCode;

	ContinueListener(ChatTraceActivity activity, long accountCode) {
		this.activity = activity;
		this.accountCode = accountCode;
	}

	public void OnConfirm(int type) {
		activity.startTrace();
	}
}
