/*
 * Handles the confirm button of the reason dialog that SignCardClickListener opens for face id 1.
 * It marks the stored message as answered, greys out and disables the card's button, builds a
 * reply FaceChatMessage from the card's parameter map with the typed reason as its content, and
 * hands it to SubmitFaceTask before closing the dialog.
 */
package com.cytanix.app.facework.signcard;

import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.facework.FaceworkDialog;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.WorkChatDb;

final class ReasonConfirmListener implements View.OnClickListener {
	
	final SignCardClickListener parent;
	final FaceworkDialog dialog;
	
	ReasonConfirmListener(SignCardClickListener parent, FaceworkDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		String reason = dialog.getInputText();
		// Answer value 5 is written to the local chat record first; updateButton draws 5 as the
		// disabled grey state for this kind of card, so a redraw of the list also shows the card
		// as handled.
		WorkChatDb.setChatAnswerAlt(parent.appContext, Long.parseLong(parent.params.getString("messageCode")), 5, 0, "");
		SignCardContent.styleButton(parent.button, R.drawable.yuban_light_gray, "谅", false);
		FaceChatMessage message = new FaceChatMessage();
		message.lSenderCode = Long.parseLong(parent.params.getString("senderCode"));
		message.lsToCode = new long[] { Long.parseLong(parent.params.getString("senderCode")) };
		message.lMessageCode = Long.parseLong(parent.params.getString("senderCode"));
		message.linkCode = Long.parseLong(parent.params.getString("senderCode"));
		message.param = 6;

		message.faceId = 3;
		message.iPx = Integer.parseInt(parent.params.getString("px"));
		message.iPy = Integer.parseInt(parent.params.getString("py"));
		message.lGroup = Long.parseLong(parent.params.getString("_group"));
		message.locaction = parent.params.getString("location");
		message.strContent = parent.params.getString("content");
		message.lMessageCode = Long.parseLong(parent.params.getString("messageCode"));
		message.bCheck = (byte) Integer.parseInt(parent.params.getString("faceid"));// 签收类型
		message.iTime = Integer.parseInt(parent.params.getString("signtime"));
		message.bAnswer = (byte) 0;
		message.sSession = (short) Integer.parseInt(parent.params.getString("session"));
		
		message.sType = (short) 101;
		// The reason replaces the card content copied a few lines above; a null input becomes an
		// empty string.
		message.strContent = reason == null ? "" : reason;
		
		new SubmitFaceTask(parent.owner, parent.context, parent.button).execute(new FaceChatMessage[]{message});

		
		dialog.dismiss();
	}
}
