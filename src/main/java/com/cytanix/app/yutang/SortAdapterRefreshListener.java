/*
 * Callback that ignores the serial it receives and just tells the sort activity's adapter to
 * redraw; activity.adapter must be non-null when it fires.
 */
package com.cytanix.app.yutang;

import com.cytanix.util.yuyou.LongCallback;

final class SortAdapterRefreshListener implements LongCallback {
	
	final YutangSortActivity activity;
	
	SortAdapterRefreshListener(YutangSortActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onKeyReceived(long callSerial) {
		activity.adapter.notifyDataSetChanged();
	}
	
}
