/*
 * Handler on the worker thread's looper that passes broadcast data to the adapter's
 * handleBroadcast. It stops that looper as soon as the adapter is collected or marked destroyed.
 */
package com.cytanix.app.yuxin.adapter;

import android.os.Handler;
import android.os.Message;

import com.cytanix.util.chat.params.YuxinListBroadcastData;

final class WorkerHandler extends Handler {

	final WorkerThread worker;

	WorkerHandler(WorkerThread worker) {
		super();
		this.worker = worker;
	}

	@Override
	public void handleMessage(Message msg) {
		if (worker.adapterRef.get() == null) {
			// Quitting the looper ends Looper.loop in WorkerThread.run, so the thread finishes.
			worker.handler.getLooper().quit();
			return ;
		}
		
		if (worker.adapterRef.get().destroyed) {
			worker.handler.getLooper().quit();
			return ;
		}
		
		switch (msg.what) {
		case 2001: {
			YuxinListBroadcastData data = (YuxinListBroadcastData) msg.obj;
			worker.adapterRef.get().handleBroadcast(data);
		} break;
		}
	}
	
}
