/*
 * Handles the choice made in the three-item MessageDialog that SignCardClickListener2 opens for
 * faces without a direct reply. Choosing item 0 or 1 marks the message in WorkChatDb and sends a
 * FaceChatMessage with param 8, whose bAnswer is the chosen index. The third item only closes the
 * dialog. Unlike the other two senders, this path does not change the button's state.
 */
package com.cytanix.app.nfacework.signcard;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.widget.utils.MessageDialog;

final class SignCardItemClickListener implements AdapterView.OnItemClickListener {
	final SignCardClickListener2 parent;
	/**
	 * Holds the face id that SignCardClickListener2 passes in; it is used both for the isSignFace
	 * check and as the message's faceId.
	 */
	final int position;
	final MessageDialog dialog;

	SignCardItemClickListener(SignCardClickListener2 parent2, int position, MessageDialog dialog) {
		this.parent = parent2;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
		// Index 0 or 1 sends. Index 2, the cancel entry, goes straight to dismiss.
		if (index < 2) {
			WorkChatDb.setChatAnswerAlt(parent.appContext, Long.parseLong(parent.params.getString("messageCode")), 5, 0L, "");
			FaceChatMessage message2 = new FaceChatMessage();
			message2.lSenderCode = Long.parseLong(parent.params.getString("senderCode"));
			message2.lsToCode = new long[] {Long.parseLong(parent.params.getString("senderCode"))};
			message2.lMessageCode = Long.parseLong(parent.params.getString("senderCode"));
			// The field holds a face id, so sign faces link back to the sender; in practice such
			// faces reply directly and never reach this dialog.
			if (SignCardItem.isSignFace(position)) {
				message2.linkCode = Long.parseLong(parent.params.getString("senderCode"));
			} else {
				message2.linkCode = Long.parseLong(parent.params.getString("linkcode"));
			}
			message2.param = 8;
			message2.faceId = this.position;
			message2.iPx = Integer.parseInt(parent.params.getString("px"));
			message2.iPy = Integer.parseInt(parent.params.getString("py"));
			message2.lGroup = Long.parseLong(parent.params.getString("_group"));
			message2.locaction = parent.params.getString("location");
			message2.strContent = parent.params.getString("content");
			message2.lMessageCode = Long.parseLong(parent.params.getString("messageCode"));
			message2.bCheck = (byte) Integer.parseInt(parent.params.getString("faceid"));
			message2.iTime = Integer.parseInt(parent.params.getString("signtime"));
			// The chosen index becomes the answer, so choosing the error item at index 1 sends
			// bAnswer 1.
			message2.bAnswer = (byte) index;
			message2.sSession = (short) Integer.parseInt(parent.params.getString("session"));
			String s1 = "signCardLayout onclick msg:" + message2.lMessageCode;
			new FaceMessageTask(parent.owner, parent.context, parent.button).execute(message2);
		}
		// The dialog is dismissed on every choice, whether or not a message was sent.
		dialog.dismiss();
	}
}
