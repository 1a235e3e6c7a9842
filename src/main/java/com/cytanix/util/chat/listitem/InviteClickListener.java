/*
 * Acts as the confirm button of the group invitation prompt. It starts a background thread that
 * sends the invitation, then closes the prompt at once without waiting for the result.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class InviteClickListener implements View.OnClickListener {
	final NameCardChatLayout layout;
	final long groupCode;
	final long senderCode;
	final String name;
	final Context context;
	final PromptDialog dialog;
	
	InviteClickListener(NameCardChatLayout nameCardChatLayout, long groupCode, long senderCode, String name, Context context, PromptDialog dialog) {

		this.layout = nameCardChatLayout;
		this.groupCode = groupCode;
		this.senderCode = senderCode;
		this.name = name;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The Handler is created on the thread that runs the click, so the worker can post its
		// result back to that thread for the toast.
		Handler handler = new Handler();
		InviteThread inviteThread = new InviteThread(this, handler);
		inviteThread.start();
		dialog.dismiss();
	}

}
