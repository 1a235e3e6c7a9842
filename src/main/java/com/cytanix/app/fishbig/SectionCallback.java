package com.cytanix.app.fishbig;

import com.cytanix.util.yuyou.VoidCallback;

/**
 * Passed to the friend loader; each load rebuilds the rows.
 */
final class SectionCallback implements VoidCallback {
	
	final FishBigAdapter adapter;
	
	SectionCallback(FishBigAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onComplete() {
		adapter.update();
	}
}
