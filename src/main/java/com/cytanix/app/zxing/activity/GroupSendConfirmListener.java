package com.cytanix.app.zxing.activity;

import android.view.View;

import cn.cytanix.nemo.util.ToastUtil;

import com.cytanix.app.chat.sender.ChatMessageSender;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** Confirmed: the scanned text goes to the group chat picked, and the picker closes. */
class GroupSendConfirmListener implements View.OnClickListener {

	private final ResultSelectModel model;
	private final ConfirmDialog dialog;
	private final long chatCode;

	GroupSendConfirmListener(ResultSelectModel model, ConfirmDialog dialog, long chatCode) {
		this.model = model;
		this.dialog = dialog;
		this.chatCode = chatCode;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		new ChatMessageSender().send(chatCode, 100L, model.mContent, 0L);
		ToastUtil.toast("发送成功");
		model.mActivity.finish();
	}
}
