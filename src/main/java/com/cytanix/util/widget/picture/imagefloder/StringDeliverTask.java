/*
 * Runnable posted to the requester's handler that hands a result string, possibly null, to the
 * provider's onLoaded; any exception is caught.
 */
package com.cytanix.util.widget.picture.imagefloder;

final class StringDeliverTask implements Runnable {
	
	final StringLoadTask task;
	final String result;
	
	StringDeliverTask(StringLoadTask task, String result) {
		this.task = task;
		this.result = result;
	}

	@Override
	public final void run() {
		try {
            task.source.onLoaded(result);
        } catch (Exception e) {
            String exception = "startNet, RESULT_SUCCESS Exception " + e;
        }
	}
}
