/*
 * Handler on WorkerThread's looper that does data work for the adapter; after a data message, it
 * polls the adapter's queue once if activeRequests is below maxConcurrent. It quits its own looper
 * when the adapter is gone or destroyed, or on 1013, which also clears the thread's handler.
 */
package com.cytanix.app.yuquan.fragment;

import android.os.Handler;
import android.os.Message;

import com.cytanix.util.cache2.FlagInfo;
import com.cytanix.util.data.CycleDatabase;

final class WorkerHandler extends Handler {

	final WorkerThread thread;

	WorkerHandler(WorkerThread workerThread) {
	    thread = workerThread;
    }

	@Override
	public void handleMessage(Message msg) {
		if (thread.adapterRef.get() == null) {
			thread.handler.getLooper().quit();
			return;
		} else if (thread.adapterRef.get().destroyed) {
			thread.handler.getLooper().quit();
			return;
		}
		switch (msg.what) {
		case 1001:
			FlagInfo flagInfo = (FlagInfo) msg.obj;
			if (thread.adapterRef.get() != null) {
				thread.adapterRef.get().checkDataList(flagInfo);
			}
			break;
		case 1013:
			thread.handler.getLooper().quit();
			thread.handler = null;
			return;
		case 1002:
			Long code = (Long) msg.obj;
			if (thread.adapterRef.get() != null) {
				thread.adapterRef.get().addMore(code.longValue());
			}
			break;
		case 1015:
			// For 1015, the Handler in obj receives arg1 2 and the outbox count in arg2; this case
			// and 1016 return without polling the queue.
			Handler replyHandler = (Handler) msg.obj;
			int count = CycleDatabase.countOutbox(thread.adapterRef.get().app);
			Message reply = new Message();
			reply.arg1 = 2;
			reply.arg2 = count;
			replyHandler.sendMessage(reply);
			return;
		case 1016:
			thread.adapterRef.get().appendComments(thread.adapterRef.get().app, msg);
			return;
		default:
			break;
		}
		if (thread.adapterRef.get() != null) {
			String str = "start check count:" + thread.adapterRef.get().activeRequests;
			if (thread.adapterRef.get().activeRequests < thread.adapterRef.get().maxConcurrent) {
				YuquanCommonAdapter.pollQueue(thread.adapterRef.get());
			}
		}
	}
}
