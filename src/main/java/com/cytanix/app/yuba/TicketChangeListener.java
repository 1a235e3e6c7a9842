/*
 * Redraws the given YubaTicketAdapter whenever a key arrives, whatever its value.
 */
package com.cytanix.app.yuba;

import com.cytanix.util.yuyou.LongCallback;

final class TicketChangeListener implements LongCallback {
	
	final YubaTicketAdapter adapter;
	
	TicketChangeListener(YubaTicketAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onKeyReceived(long key) {
		adapter.notifyDataSetChanged();
	}

}
