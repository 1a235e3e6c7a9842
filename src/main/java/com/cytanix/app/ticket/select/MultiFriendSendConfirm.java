package com.cytanix.app.ticket.select;

import android.view.View;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.chat.sender.ChatMessageSender;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

import java.util.ArrayList;

/** Confirmed: the ticket picture goes to each picked friend (code 48), and the picker closes. */
class MultiFriendSendConfirm implements View.OnClickListener {

	private final TicketSelectModel model;
	private final int size;
	private final ArrayList chosen;
	private final ConfirmDialog dialog;

	MultiFriendSendConfirm(TicketSelectModel model, int size, ArrayList chosen, ConfirmDialog dialog) {
		this.model = model;
		this.size = size;
		this.chosen = chosen;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		for (int i = 0; i < size; i++) {
			new ChatMessageSender().sendImage(model.tempPath, ((CytanixMap) chosen.get(i)).getLong(48), null);
		}
		ToastUtil.toast("发送成功");
		model.mActivity.finish();
	}
}
