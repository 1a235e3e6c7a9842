/*
 * Runs a timed two-step sequence off the calling thread: it waits 0.5 s and sends empty message 0
 * to the handler, then waits 1 s more and sends message 1.
 */
package com.cytanix.app.yulong;

import android.os.Handler;

final class ShaiyuDelayThread extends Thread {

	final YulongShaiyuDetailActivity activity;
	final Handler handler;
	
	ShaiyuDelayThread(YulongShaiyuDetailActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}	

	@Override
	public void run() {
		try {
			sleep(500);
		} catch (InterruptedException e) {
			// An interrupt only cuts the wait short; the message below is still sent.
			String message = "Exception:" + e;
		}
		handler.sendEmptyMessage(0);
		try {
			sleep(1000);
		} catch (InterruptedException e) {
			String message = "Exception:" + e;
		}
		handler.sendEmptyMessage(1);
	}

}
