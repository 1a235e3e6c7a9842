package com.cytanix.app.yuba;

import com.cytanix.util.yuyou.LongCallback;

/**
 * Refreshes the ticket adapter whenever the callback fires.
 */
final class AdapterRefreshListener implements LongCallback {

	/**
	 * The long value passed to onKeyReceived is ignored; every callback only triggers a full
	 * adapter refresh.
	 */
	final YubaTicketAdapter adapter;
	
	AdapterRefreshListener(YubaTicketAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onKeyReceived(long result) {
		adapter.notifyDataSetChanged();
	}
}
