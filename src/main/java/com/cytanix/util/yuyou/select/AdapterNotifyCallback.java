/*
 * When a LongCallback delivers a code, the value is ignored and the held list adapter only redraws
 * its current rows through notifyDataSetChanged, without reloading data.
 */
package com.cytanix.util.yuyou.select;

import com.cytanix.util.yuyou.LongCallback;

final class AdapterNotifyCallback implements LongCallback {
	final ReTransmitListAdapter adapter;
	final ReTransmitFragment fragment;
	
	AdapterNotifyCallback(ReTransmitListAdapter adapter, ReTransmitFragment fragment) {
		this.adapter = adapter;
		this.fragment = fragment;
	}
	
	@Override
	public void onKeyReceived(long code) {
		adapter.notifyDataSetChanged();
	}
}
