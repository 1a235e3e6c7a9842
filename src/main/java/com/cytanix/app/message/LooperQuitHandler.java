/*
 * On a message whose what is 4097, it quits the looper of the host queue's handler. It ignores
 * every other message.
 */
package com.cytanix.app.message;

import android.os.Handler;
import android.os.Message;

final class LooperQuitHandler extends Handler {

	final LooperThread host;

	LooperQuitHandler(LooperThread host) {
		this.host = host;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 4097:
			// 终止消息循环
			host.queue.handler.getLooper().quit();
			break;
		}
	}
}
