/*
 * Closes the adapter's tracked open row whenever the list's scroll state changes.
 */
package com.cytanix.app.yuxin.calendar;

import android.widget.AbsListView;

// 滚动时，关闭已打开的左滑菜单
final class PasteScrollListener implements AbsListView.OnScrollListener {
	
	final YuxinCalendarDetailActivity activity;
	PasteScrollListener(YuxinCalendarDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		PasteAdapter adapter = activity.adapter;
		// Only scrolls a row that is actually offset. The reference is kept, so handle() later
		// sees that row at scroll 0.
		if (adapter.openedScrollView != null && adapter.openedScrollView.getScrollX() != 0) {
			adapter.openedScrollView.smoothScrollTo(0, 0);
		}
	}
	
}
