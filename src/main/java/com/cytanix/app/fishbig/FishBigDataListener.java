package com.cytanix.app.fishbig;

import com.cytanix.util.yuyou.LongCallback;

final class FishBigDataListener implements LongCallback {
	
	final FishBigAdapter adapter;
	
	FishBigDataListener(FishBigAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onKeyReceived(long key) {
		// Each received key reloads both friend and group lists.
		adapter.refresh();
	}
}
