/*
 * Refresh callback from the image loader: ignores the key and makes the HamletAdapter's data
 * source reload, rather than only redrawing rows.
 */
package com.cytanix.app.yuzhuang;

import com.cytanix.util.yuyou.LongCallback;

final class HamletRefreshListener2 implements LongCallback {

	final HamletAdapter adapter;
	final YuzhuangHamletActivity activity;
	
	HamletRefreshListener2(HamletAdapter adapter, YuzhuangHamletActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}

	@Override
	public void onKeyReceived(long key) {
		adapter.dataSource.reload();
	}

}
