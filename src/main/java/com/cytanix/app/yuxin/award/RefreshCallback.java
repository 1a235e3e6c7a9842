/*
 * Registered with listenThumbHead by AwarderAdapter; each received key redraws the rows through
 * notifyDataSetChanged, and the key itself is ignored.
 */
package com.cytanix.app.yuxin.award;

import com.cytanix.util.yuyou.LongCallback;

final class RefreshCallback implements LongCallback {

	final AwarderAdapter adapter;
	final AwarderFragment fragment;
	
	RefreshCallback(AwarderAdapter adapter, AwarderFragment fragment) {
		this.adapter = adapter;
		this.fragment = fragment;
	}

	@Override
	public void onKeyReceived(long accountCode) {
		adapter.notifyDataSetChanged();
	}
	
}
