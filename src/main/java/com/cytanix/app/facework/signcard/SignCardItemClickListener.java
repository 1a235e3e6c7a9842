/*
 * Handles a choice in the MessageDialog opened for ordinary faces. Positions 0 and 1 store answer
 * 5 and send, through SignCardTask, a param-8 message whose answer byte is the chosen position.
 * Any other position sends nothing, the dialog is dismissed in every case, and the button is not
 * restyled here.
 */
package com.cytanix.app.facework.signcard;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.widget.utils.MessageDialog;

final class SignCardItemClickListener implements AdapterView.OnItemClickListener {
	
	final SignCardClickListener4 parent;
	final int faceid;
	final MessageDialog dialog;
	
	SignCardItemClickListener(SignCardClickListener4 listener, int faceid, MessageDialog msgDialog) {
		this.parent = listener;
		this.faceid = faceid;
		this.dialog = msgDialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < 2) {
			WorkChatDb.setChatAnswerAlt(this.parent.appContext, Long.parseLong(this.parent.itemData.getString("messageCode")), 5, 0L, "");
			
			FaceChatMessage msg = new FaceChatMessage();
			SignCardContent2.fillSignMessage(this.parent.itemData, 8, faceid, position, msg);
			String trace = "signCardLayout onclick msg:" + msg.lMessageCode;
			
			new SignCardTask(this.parent.owner, this.parent.context, this.parent.button).execute(msg);
		}
		dialog.dismiss();
	}

}
