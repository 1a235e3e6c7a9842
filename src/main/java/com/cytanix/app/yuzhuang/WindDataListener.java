/*
 * Completion callback from the ClassifiedList: redraws the WindAdapter's list; unlike the hamlet
 * listener, it does not touch an empty view.
 */
package com.cytanix.app.yuzhuang;

import com.cytanix.util.yuyou.VoidCallback;

final class WindDataListener implements VoidCallback {

	final WindAdapter adapter;
	final YuzhuangWindActivity activity;
	
	WindDataListener(WindAdapter adapter, YuzhuangWindActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}
	
	@Override
	public void onComplete() {
		adapter.notifyDataSetChanged();
	}

}
