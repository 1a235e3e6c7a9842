/*
 * Refreshes the result list whenever this long-valued callback fires, telling the adapter its data
 * set changed, whatever key arrives.
 */
package com.cytanix.app.shezhi.result;

import com.cytanix.util.yuyou.LongCallback;

final class AdapterRefreshListener implements LongCallback {
	
	final FacespotAdapter adapter;
	final FacespotResultActivity activity;

	AdapterRefreshListener(FacespotAdapter adapter, FacespotResultActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}

	@Override
	public void onKeyReceived(long key) {
		adapter.notifyDataSetChanged();
	}

}
