/*
 * Scrolls the name list's slid-open row closed whenever the list's scroll state changes, so a
 * revealed back view does not stay open while the list moves. onScroll does nothing.
 */
package com.cytanix.app.yuqun.member;

import android.widget.AbsListView;

final class NameListScrollListener implements AbsListView.OnScrollListener {

	final YuqunMemberByNameFragment fragment;

	NameListScrollListener(YuqunMemberByNameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		YuqunMemberByNameAdapter adapter = fragment.nameAdapter;
		if(adapter.scrolledView != null && adapter.scrolledView.getScrollX() != 0){
			adapter.scrolledView.smoothScrollTo(0, 0);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

}
