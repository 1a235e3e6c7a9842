/*
 * Image-loader callback for TowerInviteAdapter: any received key, value ignored, calls stop, which
 * reloads the invite list.
 */
package com.cytanix.app.tower.entityfriend;

import com.cytanix.util.yuyou.LongCallback;

final class InviteRefreshListener implements LongCallback {

	final TowerInviteAdapter adapter;

	InviteRefreshListener(TowerInviteAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onKeyReceived(long key) {
		adapter.stop();
	}

}
