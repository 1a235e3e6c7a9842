/*
 * Thumb-head callback from the image loader: ignores the key and redraws the HamletAdapter's list
 * so newly loaded heads appear.
 */
package com.cytanix.app.yuzhuang;

import com.cytanix.util.yuyou.LongCallback;

final class HamletItemListener implements LongCallback {

	final HamletAdapter adapter;
	final YuzhuangHamletActivity activity;
	
	HamletItemListener(HamletAdapter adapter, YuzhuangHamletActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}

	@Override
	public void onKeyReceived(long key) {
		adapter.notifyDataSetChanged();
	}

}
