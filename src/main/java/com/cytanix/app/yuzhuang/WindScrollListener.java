/*
 * Scroll listener for the wind screen's list. On each scroll-state change it gives the list focus
 * if it lacks it and scrolls any row left slid open back to 0. onScroll does nothing.
 */
package com.cytanix.app.yuzhuang;

import android.widget.AbsListView;

final class WindScrollListener implements AbsListView.OnScrollListener {

	final YuzhuangWindActivity activity;
	
	WindScrollListener(YuzhuangWindActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!view.hasFocus()) {
			view.requestFocus();
		}
		if (activity.adapter.openScrollView != null) {
			if (activity.adapter.openScrollView.getScrollX() != 0) {
				activity.adapter.openScrollView.smoothScrollTo(0, 0);
			} else {
				return;
			}
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}
	
}
