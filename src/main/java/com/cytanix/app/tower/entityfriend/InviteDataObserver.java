/*
 * Callback that redraws the invite adapter's rows on any key; the account code it receives is not
 * used.
 */
package com.cytanix.app.tower.entityfriend;

import com.cytanix.util.yuyou.LongCallback;

final class InviteDataObserver implements LongCallback {

	final TowerInviteAdapter adapter;
	
	InviteDataObserver(TowerInviteAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onKeyReceived(long accountCode) {
		adapter.notifyDataSetChanged();
	}
}
