package com.cytanix.app.friend.detail;

import android.view.View;

import cn.cytanix.nemo.util.ToastUtil;

import com.cytanix.app.chat.sender.ChatMessageSender;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** Confirmed: the name card goes to the group picked, and the picker closes. */
final class GroupCardCallback implements View.OnClickListener {

	private final FriendCardSelectModel model;
	private final ConfirmDialog dialog;
	private final long code;

	GroupCardCallback(FriendCardSelectModel model, ConfirmDialog dialog, long code) {
		this.model = model;
		this.dialog = dialog;
		this.code = code;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		new ChatMessageSender().sendCard(code, 100L, model.mNameCardCode, "", null, 0L);
		ToastUtil.toast("发送成功");
		model.mActivity.finish();
	}
}
