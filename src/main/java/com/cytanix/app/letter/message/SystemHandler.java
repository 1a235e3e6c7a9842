package com.cytanix.app.letter.message;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Message 0: SystemMessageActivity's list shows the letters anew. */
final class SystemHandler extends Handler {

	private final SystemMessageActivity activity;

	SystemHandler(SystemMessageActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.codeGenerator.fillMessages(activity.messageList);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
