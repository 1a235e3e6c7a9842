/*
 * Reloads the fragment's friend index whenever a key is received, whatever group id it carries.
 */
package com.cytanix.app.yuyou.list;

import com.cytanix.util.yuyou.LongCallback;

final class DataRefreshCallback implements LongCallback {
	
	final YuyouFriendBySelectFragment fragment;
	
	DataRefreshCallback(YuyouFriendBySelectFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onKeyReceived(long groupId) {
		fragment.friendIndexList.refresh();
	}

}
