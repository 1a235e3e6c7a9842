package com.cytanix.app.yuquan.fragment;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Runs a looper for background work only if the adapter was alive and not destroyed at start.
 * Otherwise handler stays null.
 */
final class WorkerThread extends Thread {

	public volatile Handler handler;
	final WeakReference<YuquanCommonAdapter> adapterRef;

	public WorkerThread(YuquanCommonAdapter adapter) {
	    adapterRef = new WeakReference<YuquanCommonAdapter>(adapter);
    }
	
	/** Returns once run has made its handler (or has ended), so a request posted right after start is not dropped. */
	@Override
	public void start() {
		super.start();
		while (handler == null && isAlive()) {
			Thread.yield();
		}
	}

	@Override
	public void run() {
		if (adapterRef.get() != null && !adapterRef.get().destroyed) {
			Looper.prepare();
			handler = new WorkerHandler(this);
			Looper.loop();
		}
	}
}
