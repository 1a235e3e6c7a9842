/*
 * Loader callback for BuyFriendAdapter that redraws the whole list each time the loader reports an
 * account, whichever account it is.
 */
package com.cytanix.app.yuxin.tradefri;

import com.cytanix.util.yuyou.LongCallback;

final class FriendsChangeListener implements LongCallback {

	final BuyFriendAdapter adapter;
	
	FriendsChangeListener(BuyFriendAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onKeyReceived(long account) {
		adapter.notifyDataSetChanged();
	}
	
}
