/*
 * Redraws the friend selection list when a key arrives, whatever group id it carries, and does
 * nothing while the fragment has no adapter yet.
 */
package com.cytanix.app.yuyou.list;

import com.cytanix.util.yuyou.LongCallback;

final class AdapterRefreshCallback implements LongCallback {
	
	final YuyouFriendBySelectFragment fragment;
	
	AdapterRefreshCallback(YuyouFriendBySelectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onKeyReceived(long groupId) {
		if (fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
		}
	}
	
}
