/*
 * Reports a failed NetTask to its callback as what 2 with a null result, unless the activity is
 * finishing. The finally block hides loading when the task's what is positive, even if the
 * callback throws.
 */
package com.cytanix.app.fishmap.detail;

final class ExceptionRunnable implements Runnable {
	
	final NetTask holder;
	
	ExceptionRunnable(NetTask task) {
		holder = task;
	}
	
	@Override
	public final void run() {
		try {
			if (!holder.fragment.activity.isFinishing()) {
				holder.callback.onResult(2, null);
			}
		} catch (Exception e) {
			String msg = "startNet, RESULT_EXCEPTION Exception " + e;
		} finally {
			if (holder.what > 0) {
				holder.fragment.hideLoading();
			}
		}
	}

}
