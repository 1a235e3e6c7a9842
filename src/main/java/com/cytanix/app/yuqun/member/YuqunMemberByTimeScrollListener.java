/*
 * Scroll listener that slides the time adapter's open row shut on every scroll state change.
 * Per-frame onScroll calls do nothing, and the fragment's adapter must already exist.
 */
package com.cytanix.app.yuqun.member;

import android.widget.AbsListView;

final class YuqunMemberByTimeScrollListener implements AbsListView.OnScrollListener {
	
	final YuqunMemberByTimeFragment fragment;

	YuqunMemberByTimeScrollListener(YuqunMemberByTimeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		fragment.timeAdapter.closeOpened();
	}
}
