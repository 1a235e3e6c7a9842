/*
 * Reports a failed request on the handler thread by calling onResult with code 2 and a null
 * result, skipped while the activity is finishing. The finally block hides loading when
 * loadingFlag is positive, even if onResult throws.
 */
package com.cytanix.util.widget.utils;

final class ActivityExceptionTask implements Runnable {
	
	final ActivityCallTask owner;
	
	ActivityExceptionTask (ActivityCallTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		try {
			if (!owner.activity.isFinishing())
				owner.callback.onResult(2, null);
		} catch (Exception e) {
			String ret = "startNet, RESULT_EXCEPTION Exception " + e;
		} finally {
			if (owner.loadingFlag > 0) {
				owner.activity.hideLoading();
			}
		}
	}
}
