/*
 * Bridges the head image loader to the list: each key callback makes the adapter redraw all its
 * rows, whatever the key.
 */
package com.cytanix.app.yuxin.calendar;

import com.cytanix.util.yuyou.LongCallback;

final class AdapterRefreshListener implements LongCallback {
	
	final PasteAdapter adapter;
	final YuxinCalendarDetailActivity activity;
	public AdapterRefreshListener(PasteAdapter adapter, YuxinCalendarDetailActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}

	@Override
	public final void onKeyReceived(long key) {
		adapter.notifyDataSetChanged();
	}
	
}
