package com.cytanix.app.letter.message;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Message 0: StoreMessageActivity's list shows the letters anew. */
final class StoreHandler extends Handler {

	private final StoreMessageActivity activity;

	StoreHandler(StoreMessageActivity activity, Looper looper) {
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
