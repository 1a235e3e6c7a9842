/*
 * Redraws the whole SumDetailAdapter list whenever the loader reports a key, whatever its value.
 * SumDetailAdapter's constructor registers it as the loader's first callback.
 */
package com.cytanix.app.yuyou.symbol;

import com.cytanix.util.yuyou.LongCallback;

final class SumDetailHeadCallback implements LongCallback {
	
	final SumDetailAdapter adapter;
	final YuyouSymbolShowSumDetailActivity activity;

	SumDetailHeadCallback(SumDetailAdapter adapter, YuyouSymbolShowSumDetailActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}

	@Override
	public final void onKeyReceived(long key) {
		adapter.notifyDataSetChanged();
	}

}
