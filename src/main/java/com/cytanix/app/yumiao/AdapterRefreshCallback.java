/*
 * Refreshes the friend list adapter once the contact loader reports completion; FriendListAdapter
 * passes one to its ContactList so loaded rows are redrawn.
 */
package com.cytanix.app.yumiao;

import com.cytanix.util.yuyou.VoidCallback;

@SuppressWarnings("synthetic-access")
final class AdapterRefreshCallback implements VoidCallback {

	final FriendListAdapter adapter;
	final YumiaoCmActivity activity;

	AdapterRefreshCallback(FriendListAdapter adapter, YumiaoCmActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}

	@Override
	public final void onComplete() {
		adapter.notifyDataSetChanged();
	}
}
