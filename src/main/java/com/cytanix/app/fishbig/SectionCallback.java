package com.cytanix.app.fishbig;

import com.cytanix.util.yuyou.VoidCallback;

/**
 * Passed to the friend loader; it does nothing on completion.
 */
final class SectionCallback implements VoidCallback {
	
	final FishBigAdapter adapter;
	
	SectionCallback(FishBigAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onComplete() {
	}
}
