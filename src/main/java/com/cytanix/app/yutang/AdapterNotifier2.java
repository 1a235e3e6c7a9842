/*
 * Redraws every row of the friend list adapter whenever a key arrives; the key value itself is not
 * used.
 */
package com.cytanix.app.yutang;

import com.cytanix.util.yuyou.LongCallback;

/**
 * 回调时刷新列表
 */
final class AdapterNotifier2 implements LongCallback {

	final FriendListAdapter2 adapter;

	AdapterNotifier2(FriendListAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onKeyReceived(long key) {
		adapter.notifyDataSetChanged();
	}
}
