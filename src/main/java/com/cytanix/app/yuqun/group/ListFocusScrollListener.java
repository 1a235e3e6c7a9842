/*
 * Pulls focus onto the list whenever its scroll state changes. This takes focus from the search
 * box, so SearchFocusListener hides the keyboard.
 */
package com.cytanix.app.yuqun.group;

import android.widget.AbsListView;

final class ListFocusScrollListener implements AbsListView.OnScrollListener {

	final YuqunGroupByGiftWalkActivity activity;
	
	ListFocusScrollListener(YuqunGroupByGiftWalkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!view.hasFocus()) {
			view.requestFocus();
		}
	}

	/**
	 * No work is needed for individual scroll positions.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

}
