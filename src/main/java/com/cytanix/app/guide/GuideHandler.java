package com.cytanix.app.guide;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 250, sent when the last guide page has been reached, leaves the guide for the main
 * screen.
 */
final class GuideHandler extends Handler {

	final GuidePageActivity activity;

	GuideHandler(GuidePageActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 250) {
			activity.gotoMain();
		}
	}
}
