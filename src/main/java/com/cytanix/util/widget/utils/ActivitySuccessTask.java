/*
 * Hands a successful result to the callback with code 0, but only when the activity's
 * isDoInUI(result) returns true; otherwise the result is dropped. Loading is hidden in finally
 * when loadingFlag is positive.
 */
package com.cytanix.util.widget.utils;

final class ActivitySuccessTask implements Runnable {
	
	final ActivityCallTask owner;
	final Object result;
	
	ActivitySuccessTask (ActivityCallTask owner, Object result) {
		this.owner = owner;
		this.result = result;
	}
	
	@Override
	public void run() {
		try {
			if (owner.activity.isDoInUI(result))
				owner.callback.onResult(0, result);
		} catch (Exception e) {
			String ret = "startNet, RESULT_SUCCESS Exception " + e;
		} finally {
			if (owner.loadingFlag > 0) {
				owner.activity.hideLoading();
			}
		}
	}
}
