/*
 * Background thread with its own message loop: run prepares a Looper, creates a WorkerHandler and
 * loops until that handler quits it.
 */
package com.cytanix.app.yuxin.adapter;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

final class WorkerThread extends Thread {

	/**
	 * Null until run has prepared the looper, so messages can be posted only after that point.
	 */
	public Handler handler;
	
	final WeakReference<BeixinListAdapter> adapterRef;

	public WorkerThread(BeixinListAdapter adapter) {
		this.adapterRef = new WeakReference<BeixinListAdapter>(adapter);
	}
	
	@Override
	public void run() {
		if (this.adapterRef.get() == null || (this.adapterRef.get() != null && this.adapterRef.get().destroyed)) {
			return;
		}
		
		Looper.prepare();
		this.handler = new WorkerHandler(this);
		Looper.loop();
	}

	
	
}
