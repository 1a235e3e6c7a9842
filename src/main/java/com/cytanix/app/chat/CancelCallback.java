package com.cytanix.app.chat;

import android.content.DialogInterface;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** "Open the chat?" dismissed with back: the forward is done, the picker closes. */
final class CancelCallback implements DialogInterface.OnCancelListener {

	private final ChatSelectModel model;
	private final ConfirmDialog dialog;

	CancelCallback(ChatSelectModel model, ConfirmDialog dialog) {
		this.model = model;
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface d) {
		model.mActivity.finish();
	}
}
