/*
 * Only redraws the invite adapter when a key arrives. The key value and the fragment field are not
 * used.
 */
package com.cytanix.app.yuqun.group;

import com.cytanix.util.yuyou.LongCallback;

final class GroupNotifyCallback implements LongCallback {

	final InviteContactFragment fragment;
	final InviteGroupAdapter adapter;
	
	GroupNotifyCallback(InviteGroupAdapter adapter, InviteContactFragment fragment) {
		this.adapter = adapter;
		this.fragment = fragment;
	}
	
	@Override
	public void onKeyReceived(long key) {
		adapter.notifyDataSetChanged();
	}

}
