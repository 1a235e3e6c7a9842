/*
 * Registered with listenThumbHead for the info list; each received key redraws the rows through
 * notifyDataSetChanged, and the key itself is ignored.
 */
package com.cytanix.app.yuxin.award;

import com.cytanix.util.yuyou.LongCallback;

final class InfoRefreshCallback implements LongCallback {

	final AwarderInfoAdapter adapter;
	final AwarderInfoFragment fragment;
	
	InfoRefreshCallback(AwarderInfoAdapter adapter, AwarderInfoFragment fragment) {
		this.adapter = adapter;
		this.fragment = fragment;
	}

	@Override
	public void onKeyReceived(long accountCode) {
		adapter.notifyDataSetChanged();
	}
	
}
