/*
 * Scroll listener that closes any slid-open row each time the list's scroll state changes,
 * including when scrolling starts. Per-frame onScroll calls do nothing, and the fragment's adapter
 * must already exist.
 */
package com.cytanix.app.yuqun.member;

import android.widget.AbsListView;

final class YuqunMemberByDayScrollListener implements AbsListView.OnScrollListener {
	
	final YuqunMemberByDayFragment fragment;

	YuqunMemberByDayScrollListener(YuqunMemberByDayFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		fragment.adapter.closeOpenItem();
	}
}
