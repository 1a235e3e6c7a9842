/*
 * Redraws the fragment's list when a callback completes, but only once the fragment's list view
 * exists.
 */
package com.cytanix.app.yuyou.list;

import com.cytanix.util.yuyou.VoidCallback;

class FriendSelectListener implements VoidCallback {

	final YuyouFriendBySelectFragment fragment;
	
	FriendSelectListener(YuyouFriendBySelectFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onComplete() {
		if (fragment.listView != null) {
			fragment.adapter.notifyDataSetChanged();
		}
	}

}
