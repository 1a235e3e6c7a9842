/*
 * Confirms the forgiveness dialog opened for face-1 cards. It marks the message answered, grays
 * the button, then sends a message with param 6, face 3 and type 101 whose content is the text
 * typed in the dialog. Every other field comes from the parent listener's map, so the parsed ones
 * must be present and numeric.
 */
package com.cytanix.app.facework.signcard;

import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.facework.FaceworkDialog;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.WorkChatDb;

final class SignCardConfirmListener implements android.view.View.OnClickListener {
	final SignCardClickListener2 parentListener;
	final FaceworkDialog dialog;

      SignCardConfirmListener(SignCardClickListener2 parentListener, FaceworkDialog dialog) {
    	this.parentListener = parentListener;
    	this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		String content = dialog.getInputText();
		// The record is updated and the row's button disabled before the task starts, so the
		// button cannot start this flow again.
		WorkChatDb.setChatAnswerAlt(parentListener.appContext, Long.parseLong(parentListener.message.getString("messageCode")), 5, 0L, "");
		SignCardLayout.applyButtonStyle(parentListener.button, R.drawable.yuban_light_gray, "谅", false);
        
		FaceChatMessage sC = new FaceChatMessage();
		sC.lSenderCode = Long.parseLong(parentListener.message.getString("senderCode"));
		sC.lsToCode = new long[] { Long.parseLong(parentListener.message.getString("senderCode")) };
		sC.lMessageCode = Long.parseLong(parentListener.message.getString("senderCode"));
		sC.linkCode = Long.parseLong(parentListener.message.getString("senderCode"));
		sC.param = 6;
		sC.faceId = 3;
		sC.iPx = Integer.parseInt(parentListener.message.getString("px"));
		sC.iPy = Integer.parseInt(parentListener.message.getString("py"));
		sC.lGroup = Long.parseLong(parentListener.message.getString("_group"));
		sC.locaction = parentListener.message.getString("location");
		sC.strContent = parentListener.message.getString("content");
		sC.lMessageCode = Long.parseLong(parentListener.message.getString("messageCode"));
		sC.bCheck = (byte)Integer.parseInt(parentListener.message.getString("faceid"));	// 注意这里不是ANSWER
		sC.iTime = Integer.parseInt(parentListener.message.getString("signtime"));
		sC.bAnswer = 0;
		sC.sSession = (short) Integer.parseInt(parentListener.message.getString("session"));
		sC.sType = 101;
		// The typed text replaces the map content copied above; a null input becomes an empty
		// string rather than a null content.
		if (content == null) { content = ""; }
		sC.strContent = content;
		
		SignCardSubmitTask task = new SignCardSubmitTask(parentListener.signCardLayout, parentListener.context, parentListener.button);
		task.execute(sC);
		
		// Dismissal does not wait for the task, which runs asynchronously.
		dialog.dismiss();
		
	}

}
