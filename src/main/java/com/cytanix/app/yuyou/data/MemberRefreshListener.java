/*
 * Forwards each key callback to the member search adapter as a refresh request; the key value
 * itself is ignored.
 */
package com.cytanix.app.yuyou.data;

import com.cytanix.util.yuyou.LongCallback;

final class MemberRefreshListener implements LongCallback {
	
	final MemberSearchAdapter adapter;
	final SearchMemberFragment fragment;
	
	MemberRefreshListener(MemberSearchAdapter adapter, SearchMemberFragment fragment) {
		this.adapter = adapter;
		this.fragment = fragment;
	}
	
	@Override
	public void onKeyReceived(long key) {
		adapter.requestRefresh();
	}
	
}
