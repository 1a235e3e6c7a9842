/*
 * Runs the fragment's netaOperation with param and posts the outcome to the handler. On success it
 * posts FragmentResultTask, which later posts the loading cleanup itself. On exception it posts
 * FragmentResultErrorTask and then FragmentErrorEndTask, so loading is hidden after the error is
 * delivered.
 */
package com.cytanix.util.widget.utils;

import android.os.Handler;

final class FragmentNetTask implements Runnable {

	final BaseFragment fragment;
	final Object param;
	final  Handler handler;
	final int loadingFlag;
	
	FragmentNetTask (BaseFragment fragment, Object param, Handler handler, int loadingFlag) {
		this.fragment = fragment;
		this.param = param;
		this.handler = handler;
		this.loadingFlag = loadingFlag;
	}
	
	@Override
	public void run() {
		try {			
			Object result = fragment.netaOperation(param);
			handler.post(new FragmentResultTask(this, result));
		} catch (Exception e) {
			String ret = "startNetaOperation, Exception" + e;
			
			// 在handler线程调用netaOperationRet
			handler.post(new FragmentResultErrorTask(this));
			handler.post(new FragmentErrorEndTask(this));
		}
	}

}
