package com.cytanix.app.daemon;

import android.os.Handler;
import android.os.Message;

/**
 * The daemon's keep-alive tick: every 15 s it makes sure the step service runs, keeping one tick
 * pending.
 */
final class KeepAliveHandler extends Handler {

	final DaemonService service;

	KeepAliveHandler(DaemonService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		DaemonHelper.onServiceStarted(service);
		sendMessageDelayed(Message.obtain(), 15 * 1000);
	}
}
