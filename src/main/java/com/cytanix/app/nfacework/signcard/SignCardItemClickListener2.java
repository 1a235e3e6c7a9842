/*
 * Handles a pick from a MessageDialog list on a sign card. For the first two entries it stores
 * answer 5 for the message, builds a FaceChatMessage to the original sender with param 8, faceId
 * set to the stored position and bAnswer set to the picked index, and sends it through
 * SignSendTask2. Every pick closes the dialog.
 */
package com.cytanix.app.nfacework.signcard;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.widget.utils.MessageDialog;

final class SignCardItemClickListener2 implements AdapterView.OnItemClickListener {

	final SignCardClickListener5 holder;
	final int position;
	final MessageDialog dialog;

	SignCardItemClickListener2(SignCardClickListener5 holder, int position, MessageDialog dialog) {
		this.holder = holder;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
		switch (which) {
		case 0:
		case 1:
		default:
			// Every case falls through to this check, so only picks 0 and 1 send; pick 2 or higher
			// just closes the dialog.
			if (which < 2) {
				// The local answer is set to 5 before the send starts; SignSendTask2 writes -1
				// back on most failures.
				WorkChatDb.setChatAnswerAlt(holder.app, Long.parseLong(holder.params.getString("messageCode")), 5, 0, "");
				FaceChatMessage chat = new FaceChatMessage();
				chat.lSenderCode = Long.parseLong(holder.params.getString("senderCode"));
				chat.lsToCode = new long[] { Long.parseLong(holder.params.getString("senderCode")) };
				chat.lMessageCode = Long.parseLong(holder.params.getString("senderCode"));
				chat.linkCode = Long.parseLong(holder.params.getString("senderCode"));
				chat.param = 8;
				chat.faceId = position;
				chat.iPx = Integer.parseInt(holder.params.getString("px"));
				chat.iPy = Integer.parseInt(holder.params.getString("py"));
				chat.lGroup = Long.parseLong(holder.params.getString("_group"));
				chat.locaction = holder.params.getString("location");
				chat.strContent = holder.params.getString("content");
				chat.lMessageCode = Long.parseLong(holder.params.getString("messageCode"));
				chat.bCheck = (byte) Integer.parseInt(holder.params.getString("faceid"));
				chat.iTime = Integer.parseInt(holder.params.getString("signtime"));
				// Holds the picked index, so only 0 or 1 reaches the message.
				chat.bAnswer = (byte) which;
				chat.sSession = (short) Integer.parseInt(holder.params.getString("session"));
				String msg = "signCardLayout onclick msg:" + chat.lMessageCode;
				new SignSendTask2(holder.item, holder.context, holder.button).execute(new FaceChatMessage[] { chat });
			}
			break;
		}
		dialog.dismiss();
	}

}
