/*
 * A room list scroll listener. Whenever the scroll state changes, it moves focus onto the list if
 * the list lacks it, which takes focus from the view that held it; onScroll does nothing.
 */
package com.cytanix.util.yuyou.select;

import android.widget.AbsListView;

final class RoomScrollListener implements AbsListView.OnScrollListener {
	
	final SearchRoomFragment fragment;
	
	RoomScrollListener(SearchRoomFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!view.hasFocus()) {
			view.requestFocus();
		}
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
	
}
