/*
 * Handles the confirm button of the dialog that FaceButtonClick opens for faceid 1. It marks the
 * chat record and restyles the card button. It then builds a message from the dialog's input text,
 * submits it through SubmitMessageTask and closes the dialog.
 */
package com.cytanix.app.facework.signcard;

import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.facework.FaceworkDialog;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.WorkChatDb;

final class DialogConfirmClick implements View.OnClickListener{

	final FaceButtonClick parent;
	final FaceworkDialog dialog;
	
	DialogConfirmClick(FaceButtonClick parent,FaceworkDialog dialog){
		this.parent=parent;
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(View v) {
		String content=dialog.getInputText();
		WorkChatDb.setChatAnswerAlt(parent.app, Long.parseLong(parent.extras.getString("messageCode")), 5, 0, "");
		parent.host.setButton(parent.button, R.drawable.yuban_light_gray, "谅", false);
		
		FaceChatMessage chatMessage = new FaceChatMessage();
		SignCardLayout3.fillMessage(parent.host, parent.extras, 6, 3, 0, chatMessage);
		chatMessage.sType=101;
		// A null input is sent as an empty string, so strContent is never null here.
		chatMessage.strContent=content==null?"":content;
		new SubmitMessageTask(parent.host, parent.context, parent.button).execute(new FaceChatMessage[] { chatMessage });
		dialog.dismiss();
	}
}
