package com.cytanix.app.fishbig;

import com.cytanix.util.yuyou.VoidCallback;

/**
 * Passed to the group loader; each load rebuilds the rows.
 */
final class RefreshCallback implements VoidCallback {
	
	final FishBigAdapter adapter;
	
	RefreshCallback(FishBigAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onComplete() {
		adapter.update();
	}
}
