/*
 * Runs when the face-1 dialog is confirmed. It stores answer 5 for the message and disables the
 * button. It then sends, through SignCardTask, a message with param 6, face 3, type 101 and the
 * dialog's typed text (empty when null), and finally dismisses the dialog.
 */
package com.cytanix.app.facework.signcard;

import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.facework.FaceworkDialog;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.WorkChatDb;

final class SignCardConfirmListener2 implements View.OnClickListener {
	
	final FaceworkDialog dialog;
	
	final SignCardClickListener4 parent;
	
	SignCardConfirmListener2(SignCardClickListener4 listener, FaceworkDialog fwDialog) {
		dialog = fwDialog;
		
		parent = listener;
	}

	@Override
	public void onClick(View v) {
		String desc = dialog.getInputText();
		WorkChatDb.setChatAnswerAlt(parent.appContext, Long.parseLong(parent.itemData.getString("messageCode")), 5, 0L, "");
		SignCardContent2.styleButton(parent.button, R.drawable.yuban_light_gray, "谅", false);
		
		FaceChatMessage msg = new FaceChatMessage();
		SignCardContent2.fillSignMessage(parent.itemData, 6, 3, 0, msg);
		msg.sType = 101;
		msg.strContent = desc == null ? "" : desc;
		
		new SignCardTask(parent.owner, parent.context, parent.button).execute(msg);
		
		dialog.dismiss();
	}
}
