package com.cytanix.app.chat;

import android.content.Intent;

import com.cytanix.app.chat.model.ChatParam;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** "Open the chat?" confirmed: the chat with enterCode opens and the picker closes. */
final class ForwardConfirmCallback implements ConfirmDialog.OnConfirmClickListener {

	private final ChatSelectModel model;
	private final long enterCode;
	private final ConfirmDialog dialog;

	ForwardConfirmCallback(ChatSelectModel model, long enterCode, ConfirmDialog dialog) {
		this.model = model;
		this.enterCode = enterCode;
		this.dialog = dialog;
	}

	@Override
	public void OnConfirm(int type) {
		Intent intent = new Intent(model.mActivity, ChatActivity.class);
		ChatParam param = new ChatParam();
		param.code = enterCode;
		intent.putExtra("ChatParam", param);
		model.mActivity.startActivity(intent);
		model.mActivity.finish();
	}
}
