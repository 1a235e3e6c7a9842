/*
 * Pulls focus onto the list when its scroll state changes, if the list does not already have it;
 * the per-frame onScroll callbacks are ignored.
 */
package com.cytanix.util.yuyou.select;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class SearchFriendScrollListener implements OnScrollListener {
	
	final SearchFriendFragment fragment;

	SearchFriendScrollListener(SearchFriendFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 滚动时让列表获取焦点
	 */
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!view.hasFocus()) {
			view.requestFocus();
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {}
	
}
