/*
 * Sends an empty message with what = 1 to the sort activity's handler when run, after the delay
 * PoolAckReceiver2 chooses.
 */
package com.cytanix.app.yutang;

final class DelayedRefreshTask implements Runnable {
	
	final PoolAckReceiver2 receiver;

	DelayedRefreshTask(PoolAckReceiver2 receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		receiver.activity.handler.sendEmptyMessage(1);
	}
	
}
