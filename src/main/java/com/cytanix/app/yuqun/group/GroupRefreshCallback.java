/*
 * Restarts the invite adapter's loader when a key arrives, instead of only redrawing as
 * GroupNotifyCallback does. The key is ignored.
 */
package com.cytanix.app.yuqun.group;

import com.cytanix.util.yuyou.LongCallback;

final class GroupRefreshCallback implements LongCallback {

	final InviteContactFragment fragment;
	final InviteGroupAdapter adapter;
	
	GroupRefreshCallback(InviteGroupAdapter adapter, InviteContactFragment fragment) {
		this.adapter = adapter;
		this.fragment = fragment;
	}
		
	@Override
	public void onKeyReceived(long key) {
		adapter.loader.start();
	}

}
