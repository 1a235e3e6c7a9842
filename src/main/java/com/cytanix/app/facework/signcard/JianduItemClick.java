/*
 * Reacts to a choice in the MessageDialog opened by FaceButtonClick. Positions 0 and 1 mark the
 * chat record and submit a message carrying the chosen position through SubmitMessageTask. Every
 * position, including the rest, closes the dialog.
 */
package com.cytanix.app.facework.signcard;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.widget.utils.MessageDialog;

final class JianduItemClick implements AdapterView.OnItemClickListener{

	final FaceButtonClick parent;
	final int faceId;
	final MessageDialog dialog;
	
	JianduItemClick(FaceButtonClick parent,int faceId,MessageDialog dialog){
		this.parent=parent;
		this.faceId=faceId;
		this.dialog=dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent1, View v, int position,
			long id) {
		if (position < 2) {
			WorkChatDb.setChatAnswerAlt(parent.app, Long.parseLong(parent.extras.getString("messageCode")), 
					5, 0, "");
			
			FaceChatMessage chatMessage = new FaceChatMessage();
			// The list position is passed straight into fillMessage, so reordering the dialog's
			// entries changes what is submitted.
			SignCardLayout3.fillMessage(parent.host, parent.extras, 8, faceId, position, chatMessage);
			
			String msg="signCardLayout onclick msg:"+chatMessage.lMessageCode;
			new SubmitMessageTask(parent.host, parent.context, parent.button).execute(new FaceChatMessage[] { chatMessage });
		}
		dialog.dismiss();
	}
}
