package com.cytanix.app.letter.message;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Message 0: GamePoolMessageActivity's list shows the letters anew. */
final class MessageHandler extends Handler {

	private final GamePoolMessageActivity activity;

	MessageHandler(GamePoolMessageActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.codeGenerator.fillMessages(activity.messages);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
