/*
 * Handles the send tap of a FaceworkDialog reply. It marks the stored message with answer state 5
 * and restyles the owner's button as disabled. It then builds a type-101 message carrying the
 * typed text, sends it on a SignSendTask and closes the dialog.
 */
package com.cytanix.app.nfacework.signcard;

import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.facework.FaceworkDialog;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.WorkChatDb;

final class ReplyClickListener implements View.OnClickListener {

	final FaceChatClickListener owner;

	final FaceworkDialog panel;

	ReplyClickListener(FaceChatClickListener owner, FaceworkDialog panel) {
		this.owner = owner;
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		String reply = this.panel.getInputText();
		// messageCode must parse as a long, or Long.parseLong throws and nothing after this line
		// runs.
		WorkChatDb.setChatAnswerAlt(owner.appContext, Long.parseLong(owner.params.getString("messageCode")), 5, 0L, "");
		SignCardChatItem.styleButton(owner.button, R.drawable.yuban_light_gray, "谅", false);
		FaceChatMessage send = new FaceChatMessage();
		owner.owner.fillMessage(owner.params, 6, 3, 0, send);
		send.sType = 101;
		send.strContent = reply == null ? "" : reply;
		//开始执行发送
		SignSendTask task = new SignSendTask(owner.owner, owner.context, owner.button);
		task.execute(new FaceChatMessage[] { send });
		this.panel.dismiss();
	}
}
