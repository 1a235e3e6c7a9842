/*
 * Completion callback that tells the held FriendListAdapter2 its data changed, so the list views
 * bound to it redraw.
 */
package com.cytanix.app.yutang;

import com.cytanix.util.yuyou.VoidCallback;

final class AdapterChangeListener implements VoidCallback {
	final FriendListAdapter2 adapter;
	AdapterChangeListener(FriendListAdapter2 adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onComplete() {
		adapter.notifyDataSetChanged();
	}
}
