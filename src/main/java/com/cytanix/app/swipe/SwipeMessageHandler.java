package com.cytanix.app.swipe;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** 15: no page of messages came in 10 s, so the list stops showing that it loads. */
class SwipeMessageHandler extends Handler {

	private final SwipeMessageActivity activity;

	SwipeMessageHandler(SwipeMessageActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 15) {
			activity.refreshView.onPullUpRefreshComplete();
		}
	}
}
