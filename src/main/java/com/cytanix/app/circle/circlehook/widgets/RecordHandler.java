package com.cytanix.app.circle.circlehook.widgets;

import android.os.Handler;
import android.os.Message;

/** The once-a-second tick (-1) while recording: one more second, reported to the listener. */
final class RecordHandler extends Handler {

	private final RecordButton button;

	RecordHandler(RecordButton button) {
		this.button = button;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == -1 && button.state == 1) {
			button.level++;
			if (button.listener != null) {
				button.listener.onStateChanged(button.state, button.level);
			}
			sendEmptyMessageDelayed(-1, 1000);
		}
	}
}
