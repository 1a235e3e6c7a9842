/*
 * Handles the send tap of a FaceworkDialog. It marks the row's stored answer as 5 and shows the
 * gray disabled button. It then builds a faceId 3, param 6 message of type 101 carrying the dialog
 * text, or an empty string when the text is null, and sends it through SendMessageTask before
 * closing the dialog.
 */
package com.cytanix.app.facework.signcard;

import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.facework.FaceworkDialog;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.WorkChatDb;

final class SignCardSendListener implements View.OnClickListener{

	final SignCardClickListener3 parent;
	final FaceworkDialog dialog;
	
	SignCardSendListener(SignCardClickListener3 parent, FaceworkDialog dialog) {
		super();
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		String text = dialog.getInputText();
		
		long messagecode = Long.parseLong(parent.messageParams.getString("messageCode"));
		// The answer is set to 5 before sending; SendMessageTask later writes 0 on success and -1
		// on most failures.
		WorkChatDb.setChatAnswerAlt(parent.application, messagecode, 5, 0L, "");
		SignCardLayout2.setButtonState(parent.button, R.drawable.yuban_light_gray, "谅", false);
		
		FaceChatMessage message = new FaceChatMessage();
		SignCardLayout2.fillMessage(parent.outer, parent.messageParams, 6, 3, 0, message);
		message.sType = 101;
		message.strContent = text == null ? "" : text;

		new SendMessageTask(parent.outer, parent.context, parent.button).execute(message);
		dialog.dismiss();
	}

}
