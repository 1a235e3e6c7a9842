/*
 * Confirm handler for FaceKeepDialog. It validates the input, then either sends at once or shows a
 * cost prompt whose SendConfirmListener calls the same sendFaceKeepMessage.
 */
package com.cytanix.app.facekeep;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.widget.utils.PromptDialog;

/**
 * 确认监听类
 */
final class SendClickListener implements View.OnClickListener {
	final FaceKeepActivity activity;
	final FaceItem message;
	final int type;
	final int param;

	SendClickListener(FaceKeepActivity context, FaceItem item, int type, int param) {
		activity = context;
		message = item;
		this.type = type;
		this.param = param;
	}

	@Override
	public final void onClick(View v) {
		// Empty content is rejected, and for kind 31 so is a missing or non-positive count; each
		// shows a toast and leaves the dialog open. A non-numeric count throws
		// NumberFormatException.
		if (TextUtils.isEmpty(activity.sendDialog.getInputText())) {
			activity.toast("内容不能为空");
			return;
		}
		if (message.resourceKind == 31) {
			if (activity.sendDialog.getInputText3().length() == 0) {
				activity.toast("请输入条数");
				return;
			} else if (Integer.parseInt(activity.sendDialog.getInputText3()) <= 0) {
				activity.toast("请输入条数");
				return;
			}
		}
		boolean sendlocal = false;
		// Actions 21 to 31 send without confirmation, while any other action first shows a prompt
		// with the cost taken from message.extra.
		switch (type) {
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
		case 28:
		case 29:
		case 30:
		case 31:
			sendlocal = true;
			break;
		}
		if (sendlocal) {
			activity.sendFaceKeepMessage(message, type, param);
		} else {
			final PromptDialog dialog = new PromptDialog(activity, 1);
			int money = (type == 31) ? (message.extra * Integer.parseInt((activity.sendDialog.getInputText3()))) : (message.extra);
			dialog.setContentSpanned(Html.fromHtml(String.format(activity.getResources().getString(R.string.yuxin_yubi), "<font color='red'>", Integer.valueOf(money), "</font>")));
			dialog.setConfirmListener(new SendConfirmListener(this, dialog));
		}
		// The send dialog is dismissed on both paths, yet the prompt's listener still reads its
		// inputs later through activity.sendDialog.
		activity.sendDialog.dismiss();
	}
}
