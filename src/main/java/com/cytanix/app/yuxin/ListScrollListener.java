/*
 * Reacts to scroll-state changes by notifying the fragment's chat adapter, when one exists, and
 * collapsing the fragment's calendar. Per-frame scroll positions are ignored.
 */
package com.cytanix.app.yuxin;

import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {
	
	final YuxinFragment fragment;
	
	ListScrollListener(YuxinFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (fragment.chatAdapter != null) {
			fragment.chatAdapter.notifyScrollStateChanged();
		}
		// Runs on every state change, even when there is no adapter.
		fragment.collapseCalendar();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {}

}
