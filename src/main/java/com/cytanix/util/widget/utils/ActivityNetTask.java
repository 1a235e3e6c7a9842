/*
 * Runs the activity's netaOperationBase with param and posts the outcome to the handler: an
 * ActivityResultTask with the result, or an ActivityResultErrorTask on exception. The finally
 * block then posts HideLoadingTask. Because the handler runs posts in order, loading is hidden
 * only after the result or the error has been delivered.
 */
package com.cytanix.util.widget.utils;

import android.os.Handler;

final class ActivityNetTask implements Runnable {
	
	final BaseActivity activity;
	final Object param;
	final  Handler handler;
	final int loadingFlag;
	
	ActivityNetTask (BaseActivity activity, Object param, Handler handler, int loadingFlag) {
		this.activity = activity;
		this.param = param;
		this.handler = handler;
		this.loadingFlag = loadingFlag;
	}
	
	@Override
	public void run() {
		try {			
			Object result = activity.netaOperationBase(param);
			handler.post(new ActivityResultTask(this, result));
		} catch (Exception e) {
			String ret = "startNetaOperation, Exception" + e;
			
			// 在子线程调用主线程的netaOperationRet
			handler.post(new ActivityResultErrorTask(this));
		} finally {
			handler.post(new HideLoadingTask(this));
		}
	}
}
