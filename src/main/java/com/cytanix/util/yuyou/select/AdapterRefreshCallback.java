/*
 * On each LongCallback delivery the code is ignored and the list adapter's reload is called, so
 * the rows are rebuilt rather than merely redrawn.
 */
package com.cytanix.util.yuyou.select;

import com.cytanix.util.yuyou.LongCallback;

final class AdapterRefreshCallback implements LongCallback {
	final ReTransmitListAdapter adapter;
	final ReTransmitFragment fragment;
	
	AdapterRefreshCallback(ReTransmitListAdapter adapter, ReTransmitFragment fragment) {
		this.adapter = adapter;
		this.fragment = fragment;
	}
	
	@Override
	public void onKeyReceived(long code) {
		adapter.reload();
	}
}
