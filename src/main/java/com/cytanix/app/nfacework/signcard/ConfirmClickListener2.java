/*
 * Sends the confirm action of the faceId 1 dialog that SignCardClickListener4 opens. It marks the
 * message's answer as 5 in WorkChatDb and disables the button. It then builds a FaceChatMessage
 * from the card's map fields plus the dialog text, hands it to SignCardSendTask and closes the
 * dialog.
 */
package com.cytanix.app.nfacework.signcard;

import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.facework.FaceworkDialog;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.WorkChatDb;

final class ConfirmClickListener2 implements View.OnClickListener {

	final SignCardClickListener4 host;
	final FaceworkDialog dialog;
	
	ConfirmClickListener2(SignCardClickListener4 parent, FaceworkDialog dialog) {
		host = parent;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		// Read before the dialog is dismissed at the end; a null result is turned into an empty
		// string further down.
		String pj = dialog.getInputText();
		// Answer 5 is stored before sending; bindButton draws answer 5 on a faceId 1 card as a
		// greyed, disabled button, so a redraw keeps it locked.
		WorkChatDb.setChatAnswerAlt(host.appContext, Long.parseLong(host.item.getString("messageCode")), 
				5, 0L, "");
		// Disabling the button right away means a second tap cannot send the same message again
		// while the task runs.
		SignCardLayout.styleButton(host.button, R.drawable.yuban_light_gray, "谅", false);

		FaceChatMessage fm = new FaceChatMessage();
		fm.lSenderCode = Long.parseLong(host.item.getString("senderCode"));
		fm.lsToCode = new long[] { Long.parseLong(host.item.getString("senderCode")) };
		// lMessageCode is assigned again from "messageCode" below, and that later value is the one
		// sent.
		fm.lMessageCode = Long.parseLong(host.item.getString("senderCode"));
		fm.linkCode = Long.parseLong(host.item.getString("senderCode"));
		fm.param = 6;
		fm.faceId = 3;
		fm.iPx = Integer.parseInt(host.item.getString("px"));
		fm.iPy = Integer.parseInt(host.item.getString("py"));
		fm.lGroup = Long.parseLong(host.item.getString("_group"));
		fm.locaction = host.item.getString("location");
		fm.strContent = host.item.getString("content");
		fm.lMessageCode = Long.parseLong(host.item.getString("messageCode"));
		// The parsed int is narrowed to a byte, so values above 127 wrap; for example 200 becomes
		// -56.
		fm.bCheck = (byte) Integer.parseInt(host.item.getString("faceid"));
		fm.iTime = Integer.parseInt(host.item.getString("signtime"));
		fm.bAnswer = (byte) 0;
		fm.sSession = (short) Integer.parseInt(host.item.getString("session"));

		fm.sType = 101;
		// Replaces the content copied from the map above with the dialog text, so the send carries
		// what the user typed.
		fm.strContent = pj != null ? pj : "";
		// The send runs asynchronously and the dialog closes without waiting for its result.
		new SignCardSendTask(host.layout, host.context, host.button).execute(fm);
		dialog.dismiss();
	}
}
