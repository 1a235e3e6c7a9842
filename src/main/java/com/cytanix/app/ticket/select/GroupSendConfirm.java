package com.cytanix.app.ticket.select;

import android.view.View;

import cn.cytanix.nemo.util.ToastUtil;

import com.cytanix.app.chat.sender.ChatMessageSender;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** Confirmed: the ticket picture goes to the chat room picked, and the picker closes. */
class GroupSendConfirm implements View.OnClickListener {

	private final TicketSelectModel model;
	private final long code;
	private final ConfirmDialog dialog;

	GroupSendConfirm(TicketSelectModel model, long code, ConfirmDialog dialog) {
		this.model = model;
		this.code = code;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		new ChatMessageSender().sendImage(model.tempPath, code, null);
		ToastUtil.toast("发送成功");
		model.mActivity.finish();
	}
}
