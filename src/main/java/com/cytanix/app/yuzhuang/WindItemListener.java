/*
 * Thumb-head callback from the image loader: ignores the key and redraws the WindAdapter's list so
 * loaded heads show.
 */
package com.cytanix.app.yuzhuang;

import com.cytanix.util.yuyou.LongCallback;

final class WindItemListener implements LongCallback {

	final WindAdapter adapter;
	final YuzhuangWindActivity activity;
	
	WindItemListener(WindAdapter adapter, YuzhuangWindActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}

	@Override
	public void onKeyReceived(long key) {
		adapter.notifyDataSetChanged();
	}

}
