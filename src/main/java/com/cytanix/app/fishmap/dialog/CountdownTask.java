/*
 * Re-posts itself on the adapter's handler every 1000 ms and sends message 2 to refresh the
 * countdowns; it stops re-posting once the dialog is no longer showing.
 */
package com.cytanix.app.fishmap.dialog;

final class CountdownTask implements Runnable {
	FishAdapter adapter;

	@Override
	public final void run() {
		if (this.adapter.parent.isShowing()) {
			this.adapter.handler.sendEmptyMessage(2);
			this.adapter.handler.postDelayed(this, 1000L);
		}
	}
}
