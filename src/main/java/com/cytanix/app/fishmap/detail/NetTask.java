/*
 * Runs a NetCallback's request and posts the outcome to the given handler, so it is handled on the
 * handler's thread. A result goes to SuccessRunnable; an Exception from request goes to
 * ExceptionRunnable, with no result.
 */
package com.cytanix.app.fishmap.detail;

import android.os.Handler;

import com.cytanix.util.widget.utils.NetCallback;

final class NetTask implements Runnable {
	
	final Handler handler;
	final NetCallback callback; 
	final int what;
	final boolean silent;
	final FishMapBaseDetailFragment fragment;
	
	NetTask(FishMapBaseDetailFragment fragment, NetCallback callback, Handler handler, int what, boolean silent) {
		this.fragment = fragment;
		this.callback = callback;
		this.handler = handler;
		this.what = what;
		this.silent = silent;
	}

	@Override
	public final void run() {
		try {
			final Object result = callback.request();
			handler.post(new SuccessRunnable(this, result));
		} catch (Exception e) {
			String msg = "startNet, Exception" + e;
			handler.post(new ExceptionRunnable(this));
		}
	}
}
