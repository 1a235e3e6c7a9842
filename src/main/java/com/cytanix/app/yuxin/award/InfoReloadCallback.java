/*
 * Passed to YuyouViewLoader's constructor for the info list; each received key calls the adapter's
 * requestRefresh, and the key itself is ignored.
 */
package com.cytanix.app.yuxin.award;

import com.cytanix.util.yuyou.LongCallback;

final class InfoReloadCallback implements LongCallback {

	final AwarderInfoAdapter adapter;
	final AwarderInfoFragment fragment;
	
	InfoReloadCallback(AwarderInfoAdapter adapter, AwarderInfoFragment fragment) {
		this.adapter = adapter;
		this.fragment = fragment;
	}

	@Override
	public void onKeyReceived(long accountCode) {
		adapter.requestRefresh();
	}
	
}
