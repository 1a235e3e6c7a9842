package com.cytanix.app.chat.setting;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.letter.data.LetterRequest;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** Confirm of the clear dialog: the chat's records with the contact are cleared, as the group detail clears a group's. */
final class ViewHolder implements ConfirmDialog.OnConfirmClickListener {

	final PersonChatSetActivity activity;
	final ConfirmDialog dialog;

	ViewHolder(PersonChatSetActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void OnConfirm(int type) {
		new LetterRequest().clearMessages(activity.contactCode, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				if (what == 0) {
					activity.toast("聊天记录已清空");
				}
			}
		});
	}
}
