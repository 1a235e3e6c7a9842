/*
 * Sends the text typed into a FaceworkDialog back to a sign card's sender. It stores answer 5 for
 * the message and disables the holder's button in gray. It then builds a FaceChatMessage with
 * param 6, faceId 3 and sType 101, starts SignSendTask2 with it, and closes the dialog.
 */
package com.cytanix.app.nfacework.signcard;

import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.facework.FaceworkDialog;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.WorkChatDb;

final class SignCardSendClickListener implements View.OnClickListener {

	final SignCardClickListener5 holder;
	final FaceworkDialog dialog;

	SignCardSendClickListener(SignCardClickListener5 holder, FaceworkDialog dialog) {
		this.holder = holder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String msg = dialog.getInputText();
		WorkChatDb.setChatAnswerAlt(holder.app, Long.parseLong(holder.params.getString("messageCode")), 5, 0, "");
		// The button is disabled before the result arrives; SignSendTask2 enables it again only on
		// a failure other than code 3.
		SignCardChatItem.styleButton(holder.button, R.drawable.yuban_light_gray, "谅", false);
		FaceChatMessage chat = new FaceChatMessage();
		chat.lSenderCode = Long.parseLong(holder.params.getString("senderCode"));
		chat.lsToCode = new long[] { Long.parseLong(holder.params.getString("senderCode")) };
		chat.lMessageCode = Long.parseLong(holder.params.getString("senderCode"));
		chat.linkCode = Long.parseLong(holder.params.getString("senderCode"));
		chat.param = 6;
		chat.faceId = 3;
		chat.iPx = Integer.parseInt(holder.params.getString("px"));
		chat.iPy = Integer.parseInt(holder.params.getString("py"));
		chat.lGroup = Long.parseLong(holder.params.getString("_group"));
		chat.locaction = holder.params.getString("location");
		chat.strContent = holder.params.getString("content");
		chat.lMessageCode = Long.parseLong(holder.params.getString("messageCode"));
		chat.bCheck = (byte) Integer.parseInt(holder.params.getString("faceid"));
		chat.iTime = Integer.parseInt(holder.params.getString("signtime"));
		chat.bAnswer = 0;
		chat.sSession = (short) Integer.parseInt(holder.params.getString("session"));
		chat.sType = 101;
		// The content copied from params above is replaced by the typed text; null input is sent
		// as an empty string.
		if (msg == null) {
			msg = "";
		}
		chat.strContent = msg;
		new SignSendTask2(holder.item, holder.context, holder.button).execute(new FaceChatMessage[] { chat });
		dialog.dismiss();
	}

}
