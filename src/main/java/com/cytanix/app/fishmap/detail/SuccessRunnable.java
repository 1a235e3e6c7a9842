/*
 * Passes a NetTask's result to its callback as what 0 only when
 * FishMapBaseDetailFragment.checkResult accepts it. Any exception from the callback is logged.
 * Loading is hidden afterward when what is positive and the task is silent.
 */
package com.cytanix.app.fishmap.detail;

import android.util.Log;

final class SuccessRunnable implements Runnable {
	
	final NetTask holder;
	final Object result;
	
	SuccessRunnable(NetTask task, Object result) {
		holder = task;
		this.result = result;
	}
	
	@Override
	public final void run() {
		try {
			if (FishMapBaseDetailFragment.checkResult(holder.fragment, result)) {
				holder.callback.onResult(0, result);
			}
        } catch (Exception e) {
        	String msg = "startNet, RESULT_SUCCESS Exception " + e;
        	Log.e("SuccessRunnable", msg, e);
        } finally {
        	if (holder.what > 0 && holder.silent) {
        		holder.fragment.hideLoading();
        	}
        }
	}

}
