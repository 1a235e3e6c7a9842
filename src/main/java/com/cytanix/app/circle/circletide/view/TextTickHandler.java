package com.cytanix.app.circle.circletide.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Drives ToolAddTextView's fade: each message 250 runs one step. */
final class TextTickHandler extends Handler {

	final ToolAddTextView view;

	TextTickHandler(ToolAddTextView view, Looper looper) {
		super(looper);
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 250) {
			view.run();
		}
	}
}
