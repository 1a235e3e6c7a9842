/*
 * Handles a row tap in the three-entry MessageDialog that SignCardClickListener4 opens for cards
 * that are neither reward faces nor faceId 1. Tapping row 0 or 1 marks the answer as 5 and sends a
 * FaceChatMessage through SignCardSendTask. The row index goes out as the answer and the card's
 * faceId as the face. Any later row only closes the dialog.
 */
package com.cytanix.app.nfacework.signcard;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.widget.utils.MessageDialog;

final class ItemClickListener implements AdapterView.OnItemClickListener {

	final SignCardClickListener4 host;
	/**
	 * Holds the faceId that the host passes in, not a list row; the onItemClick parameter of the
	 * same name shadows it inside that method.
	 */
	final int position;
	final MessageDialog dialog;
	
	ItemClickListener(SignCardClickListener4 parent, int pos, MessageDialog dlg) {
		host = parent;
		position = pos;
		dialog = dlg;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the first two rows send; for example, tapping row 2 skips the send and just
		// dismisses.
		if (position < 2) {
			// Unlike the other two click paths, the button is not restyled here; it is only
			// disabled when the send task finishes.
			WorkChatDb.setChatAnswerAlt(host.appContext, Long.parseLong(host.item.getString("messageCode")), 
					5, 0L, "");
			FaceChatMessage fm = new FaceChatMessage();
			fm.lSenderCode = Long.parseLong(host.item.getString("senderCode"));
			fm.lsToCode = new long[] { Long.parseLong(host.item.getString("senderCode")) };
			fm.lMessageCode = Long.parseLong(host.item.getString("senderCode"));
			fm.linkCode = Long.parseLong(host.item.getString("senderCode"));
			fm.param = 8;
			// this.position is the card's faceId field, not the tapped row.
			fm.faceId = this.position;
			fm.iPx = Integer.parseInt(host.item.getString("px"));
			fm.iPy = Integer.parseInt(host.item.getString("py"));
			fm.lGroup = Long.parseLong(host.item.getString("_group"));
			fm.locaction = host.item.getString("location");
			fm.strContent = host.item.getString("content");
			fm.lMessageCode = Long.parseLong(host.item.getString("messageCode"));
			fm.bCheck = (byte) Integer.parseInt(host.item.getString("faceid"));
			fm.iTime = Integer.parseInt(host.item.getString("signtime"));
			// Here position is the method parameter, so the tapped row index (0 or 1) becomes the
			// answer.
			fm.bAnswer = (byte) position;
			fm.sSession = (short) Integer.parseInt(host.item.getString("session"));

			String string = "signCardLayout onclick msg:" + fm.lMessageCode;
			new SignCardSendTask(host.layout, host.context, host.button).execute(fm);
		}
		// The dialog is dismissed for every row, whether or not a send was started.
		dialog.dismiss();
	}
}
