/*
 * Calls notifyDataSetChanged; execute posts it through the adapter's handler, so the refresh runs
 * on that handler's thread.
 */
package com.cytanix.app.nfacework.select;

final class NotifyRunnable implements Runnable {

	final ContactSelectAdapter adapter;

	NotifyRunnable(ContactSelectAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.notifyDataSetChanged();
	}
}
