package com.cytanix.app.yuquan.fragment;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Runs a looper for background work only if the adapter was alive and not destroyed at start.
 * Otherwise handler stays null.
 */
final class WorkerThread extends Thread {

	public Handler handler;
	final WeakReference<YuquanCommonAdapter> adapterRef;

	public WorkerThread(YuquanCommonAdapter adapter) {
	    adapterRef = new WeakReference<YuquanCommonAdapter>(adapter);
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
