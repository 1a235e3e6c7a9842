/*
 * Background half of a fragment network call. It runs the callback's request() on the current
 * thread and posts either a FragmentSuccessTask with the result or a FragmentExceptionTask if
 * request() throws. Both posted tasks read this task's fields.
 */
package com.cytanix.util.widget.utils;

import android.os.Handler;

final class FragmentCallTask implements Runnable {

	final BaseFragment fragment;
	final NetCallback callback;
	final  Handler handler;
	final int loadingFlag;
	
	FragmentCallTask (BaseFragment fragment, NetCallback callback, Handler handler, int loadingFlag) {
		this.fragment = fragment;
		this.callback = callback;
		this.handler = handler;
		this.loadingFlag = loadingFlag;
	}
	
	@Override
	public void run() {
		try {			
			Object result = callback.request();
			handler.post(new FragmentSuccessTask(this, result));
		} catch (Exception e) {
			String ret = "startNet, Exception" + e;
			
			handler.post(new FragmentExceptionTask(this));
		}
	}

}
