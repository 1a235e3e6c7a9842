/*
 * Bridges a key callback to the member search adapter: each received key, whatever its value,
 * simply redraws the list through notifyDataSetChanged.
 */
package com.cytanix.app.yuyou.data;

import com.cytanix.util.yuyou.LongCallback;

final class MemberChangeListener implements LongCallback {
	
	final MemberSearchAdapter adapter;
	final SearchMemberFragment fragment;
	
	MemberChangeListener(MemberSearchAdapter adapter, SearchMemberFragment fragment) {
		this.adapter = adapter;
		this.fragment = fragment;
	}
	
	@Override
	public void onKeyReceived(long key) {
		adapter.notifyDataSetChanged();
	}
	
}
