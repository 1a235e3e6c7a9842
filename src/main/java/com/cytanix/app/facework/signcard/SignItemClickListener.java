/*
 * Handles a pick from a MessageDialog list. Only positions 0 and 1 submit anything: the row's
 * stored answer is set to 5 and a param 8 message is sent whose answer is the picked position. For
 * example, picking item 1 sends answer 1. The dialog is dismissed for any position.
 */
package com.cytanix.app.facework.signcard;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.widget.utils.MessageDialog;

final class SignItemClickListener implements AdapterView.OnItemClickListener{
	
	final SignCardClickListener3 parent;
	
	final int faceId;
	final MessageDialog dialog;
	
	SignItemClickListener(SignCardClickListener3 parent, int faceId, MessageDialog dialog) {
		super();
		this.parent = parent;
		this.faceId = faceId;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		
		if (position < 2) {
			long messagecode = Long.parseLong(this.parent.messageParams.getString("messageCode"));
			WorkChatDb.setChatAnswerAlt(this.parent.application, messagecode, 5, 0L, "");
			
			FaceChatMessage message = new FaceChatMessage();
			// The tapped position goes in as the answer, so only the first two list entries map to
			// a submitted reply.
			SignCardLayout2.fillMessage(this.parent.outer, this.parent.messageParams, 8, faceId, position, message);
			String tag = "signCardLayout onclick msg:" + message.lMessageCode;
			new SendMessageTask(this.parent.outer, this.parent.context, this.parent.button).execute(message);
		}
		dialog.dismiss();
	}

}
