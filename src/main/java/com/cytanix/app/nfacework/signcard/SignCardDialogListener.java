/*
 * Sends the face 1 reply once the user confirms the FaceworkDialog. It reads the typed text, marks
 * the message in WorkChatDb and greys the parent's button with the 谅 label. It then hands a
 * FaceChatMessage built from the parent's params to FaceMessageTask and dismisses the dialog.
 */
package com.cytanix.app.nfacework.signcard;

import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.facework.FaceworkDialog;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.WorkChatDb;

final class SignCardDialogListener implements View.OnClickListener {
	final SignCardClickListener2 parent;
	final FaceworkDialog dialog;

	SignCardDialogListener(SignCardClickListener2 parent, FaceworkDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// The input is read before anything else, while the dialog is still showing.
		String content = dialog.getInputText();
		WorkChatDb.setChatAnswerAlt(parent.appContext, Long.parseLong(parent.params.getString("messageCode")), 5, 0L, "");
		SignCardItem.setButtonState(parent.button, R.drawable.yuban_light_gray, "谅", false);
		FaceChatMessage message2 = new FaceChatMessage();
		message2.lSenderCode = Long.parseLong(parent.params.getString("senderCode"));
		message2.lsToCode = new long[] {Long.parseLong(parent.params.getString("senderCode"))};
		message2.lMessageCode = Long.parseLong(parent.params.getString("senderCode"));
		// 3 is not one of isSignFace's ids, so linkCode here always comes from the row's linkcode
		// entry.
		if (SignCardItem.isSignFace(3)) {
			message2.linkCode = Long.parseLong(parent.params.getString("senderCode"));
		} else {
			message2.linkCode = Long.parseLong(parent.params.getString("linkcode"));
		}
		message2.param = 6;
		// The message carries face 3 with param 6 rather than the tapped card's face 1. bCheck
		// below still records the card's own faceid.
		message2.faceId = 3;
		message2.iPx = Integer.parseInt(parent.params.getString("px"));
		message2.iPy = Integer.parseInt(parent.params.getString("py"));
		message2.lGroup = Long.parseLong(parent.params.getString("_group"));
		message2.locaction = parent.params.getString("location");
		message2.strContent = parent.params.getString("content");
		message2.lMessageCode = Long.parseLong(parent.params.getString("messageCode"));
		message2.bCheck = (byte) Integer.parseInt(parent.params.getString("faceid"));
		message2.iTime = Integer.parseInt(parent.params.getString("signtime"));
		message2.bAnswer = 0;
		message2.sSession = (short) Integer.parseInt(parent.params.getString("session"));
		
		// sType 101 is set only on this dialog reply; neither of the other two senders sets it.
		message2.sType = 101;
		// The dialog input replaces the card content copied above. A null input becomes an empty
		// string.
		message2.strContent = content == null ? "" : content;
		new FaceMessageTask(parent.owner, parent.context, parent.button).execute(message2);
		dialog.dismiss();
	}
}
