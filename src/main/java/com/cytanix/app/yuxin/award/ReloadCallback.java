/*
 * Passed to YuyouViewLoader's constructor by AwarderAdapter; each received key calls the adapter's
 * requestRefresh, and the key itself is ignored.
 */
package com.cytanix.app.yuxin.award;

import com.cytanix.util.yuyou.LongCallback;

final class ReloadCallback implements LongCallback {

	final AwarderAdapter adapter;
	final AwarderFragment fragment;
	
	ReloadCallback(AwarderAdapter adapter, AwarderFragment fragment) {
		this.adapter = adapter;
		this.fragment = fragment;
	}

	@Override
	public void onKeyReceived(long accountCode) {
		adapter.requestRefresh();
	}
	
}
