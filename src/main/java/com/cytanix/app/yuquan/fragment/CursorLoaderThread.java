/*
 * Runs a thread with its own Looper whose handler, a CursorResultHandler, receives cursor messages
 * for an adapter that is held only through a weak reference.
 */
package com.cytanix.app.yuquan.fragment;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

final class CursorLoaderThread extends Thread {
	final WeakReference<YuquanBaseAdapter> fragmentRef;
	public Handler handler;

	public CursorLoaderThread(YuquanBaseAdapter fragment) {
		this.fragmentRef = new WeakReference<YuquanBaseAdapter>(fragment);
	}

	public final void run() {
		// The looper starts only if the adapter still exists and isLoading is false. Otherwise run
		// returns at once and handler stays null.
		if (fragmentRef.get() != null && !fragmentRef.get().isLoading) {
			Looper.prepare();
			handler = new CursorResultHandler(this);
			Looper.loop();
		}
	}
}
