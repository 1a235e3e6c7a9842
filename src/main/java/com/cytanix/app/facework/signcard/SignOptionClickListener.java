/*
 * Handles a choice in the three-item option dialog that SignCardClickListener shows for face ids
 * other than 1 and the ids that require people. Positions 0 and 1 mark the local record with
 * answer 5, build a reply message with param 8 from the card's parameter map, and submit it
 * through SubmitFaceTask. Every position, including the third, closes the dialog.
 */
package com.cytanix.app.facework.signcard;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.widget.utils.MessageDialog;

final class SignOptionClickListener implements AdapterView.OnItemClickListener {
	
	final SignCardClickListener parent;
	final int option;
	final MessageDialog optionDialog;
	
	SignOptionClickListener(SignCardClickListener parent, int option, MessageDialog optionDialog) {
		this.parent = parent;
		this.option = option;
		this.optionDialog = optionDialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
		// Position 2 or above sends nothing and only dismisses, so any item added to the dialog's
		// array beyond the first two would behave the same way.
		if (position < 2) {
			WorkChatDb.setChatAnswerAlt(parent.appContext, Long.parseLong(parent.params.getString("messageCode")), 5, 0, "");
			FaceChatMessage message = new FaceChatMessage();
			message.lSenderCode = Long.parseLong(parent.params.getString("senderCode"));
			message.lsToCode = new long[]{Long.parseLong(parent.params.getString("senderCode"))};
			message.lMessageCode = Long.parseLong(parent.params.getString("senderCode"));
			message.linkCode = Long.parseLong(parent.params.getString("senderCode"));
			message.param = 8;

			message.faceId = option;
			message.iPx = Integer.parseInt(parent.params.getString("px"));
			message.iPy = Integer.parseInt(parent.params.getString("py"));
			message.lGroup = Long.parseLong(parent.params.getString("_group"));
			message.locaction = parent.params.getString("location");
			message.strContent = parent.params.getString("content");
			message.lMessageCode = Long.parseLong(parent.params.getString("messageCode"));
			message.bCheck = (byte) Integer.parseInt(parent.params.getString("faceid"));// 签收类型
			message.iTime = Integer.parseInt(parent.params.getString("signtime"));
			// The tapped position is sent as the answer byte, so the first item sends 0 and the
			// second sends 1.
			message.bAnswer = (byte) position;
			message.sSession = (short) Integer.parseInt(parent.params.getString("session"));
			
			String strInfo="signCardLayout onclick msg:" + message.lMessageCode;
			new SubmitFaceTask(parent.owner, parent.context, parent.button).execute(new FaceChatMessage[]{message});
		}
		optionDialog.dismiss();
	}
}
