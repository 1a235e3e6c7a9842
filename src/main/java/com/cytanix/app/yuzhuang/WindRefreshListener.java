/*
 * Refresh callback from the image loader: ignores the key and only redraws the WindAdapter's list,
 * without reloading its data source.
 */
package com.cytanix.app.yuzhuang;

import com.cytanix.util.yuyou.LongCallback;

final class WindRefreshListener implements LongCallback {

	final WindAdapter adapter;
	final YuzhuangWindActivity activity;
	
	WindRefreshListener(WindAdapter adapter, YuzhuangWindActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}

	@Override
	public void onKeyReceived(long key) {
		adapter.notifyDataSetChanged();
	}

}
