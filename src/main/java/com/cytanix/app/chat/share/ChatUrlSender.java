package com.cytanix.app.chat.share;

import android.app.Activity;
import android.view.View;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** Asks before a link goes to a chat: shows the link, with cancel and send; either closes it. */
public class ChatUrlSender extends ConfirmDialog {

	public ChatUrlSender(Activity activity, String url) {
		super(activity, 1);
		setTitle("发送链接");
		setMessage(url);
		setConfirmText("发送");
	}

	public void setSendListener(View.OnClickListener listener) {
		setConfirmListener(listener);
	}
}
