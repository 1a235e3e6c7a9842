/*
 * Restarts the adapter's dataLoader whenever the avatar loader reports a key; the key value itself
 * is ignored.
 */
package com.cytanix.app.nfacework.select;

import com.cytanix.util.yuyou.LongCallback;

final class AdapterRefreshListener implements LongCallback {

	final ContactSelectAdapter adapter;

	AdapterRefreshListener(ContactSelectAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onKeyReceived(long lCode) {
		adapter.dataLoader.start();
	}
}
