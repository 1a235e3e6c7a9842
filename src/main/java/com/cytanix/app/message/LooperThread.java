/*
 * Runs a Looper on its own thread and gives the core a LooperQuitHandler whose messages run there.
 */
package com.cytanix.app.message;

import android.os.Looper;

import com.cytanix.util.widget.utils.AppCore;

public final class LooperThread extends Thread {

	AppCore queue;

	public LooperThread(AppCore core) {
		queue = core;
	}

	@Override
	public final void run() {
		Looper.prepare();
		queue.handler = new LooperQuitHandler(this);
		Looper.loop();
	}

}
