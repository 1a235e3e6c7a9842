/*
 * Background half of an activity network call. It runs the callback's request() on the current
 * thread and posts the outcome back through the handler: an ActivitySuccessTask carrying the
 * result, or an ActivityExceptionTask if request() throws. Both posted tasks read this task's
 * fields.
 */
package com.cytanix.util.widget.utils;

import android.os.Handler;

final class ActivityCallTask implements Runnable {

	final BaseActivity activity;
	final NetCallback callback;
	final  Handler handler;
	final int loadingFlag;
	
	ActivityCallTask (BaseActivity activity, NetCallback callback, Handler handler, int loadingFlag) {
		this.activity = activity;
		this.callback = callback;
		this.handler = handler;
		this.loadingFlag = loadingFlag;
	}
	
	@Override
	public void run() {
		try {			
			Object result = callback.request();
			handler.post(new ActivitySuccessTask(this, result));
		} catch (Exception e) {
			String ret = "startNet, Exception" + e;
			
			handler.post(new ActivityExceptionTask(this));
		}
	}

}
