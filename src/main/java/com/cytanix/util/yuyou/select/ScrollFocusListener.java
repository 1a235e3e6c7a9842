/*
 * On every change of scroll state, moves focus to the list view if it does not already hold it, so
 * the search field or any other focused view loses focus; onScroll does nothing.
 */
package com.cytanix.util.yuyou.select;

import android.widget.AbsListView;

final class ScrollFocusListener implements AbsListView.OnScrollListener {
	
	final SearchBaseFragment fragment;
	
	ScrollFocusListener(SearchBaseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!view.hasFocus()) {
			view.requestFocus();
		}
	}
}
