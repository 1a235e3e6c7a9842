package com.cytanix.app.yuquan.fragment;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;

/**
 * Runs a looper for background work only if the adapter was alive and not destroyed at start.
 * Otherwise handler stays null. ready opens once run has made its choice.
 */
final class WorkerThread extends Thread {

	public Handler handler;
	final CountDownLatch ready = new CountDownLatch(1);
	final WeakReference<YuquanCommonAdapter> adapterRef;

	public WorkerThread(YuquanCommonAdapter adapter) {
	    adapterRef = new WeakReference<YuquanCommonAdapter>(adapter);
    }
	
	@Override
	public void run() {
		if (adapterRef.get() != null && !adapterRef.get().destroyed) {
			Looper.prepare();
			handler = new WorkerHandler(this);
			ready.countDown();
			Looper.loop();
		}
		ready.countDown();
	}
}
