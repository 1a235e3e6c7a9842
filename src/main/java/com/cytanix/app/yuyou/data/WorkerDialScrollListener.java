/*
 * On any scroll state change, the list requests focus if it lacks it, and the remembered open row
 * (fragment.dialView) is slid back closed.
 */
package com.cytanix.app.yuyou.data;

import android.widget.AbsListView;

/**
 * 滑动时收起已展开的条目
 */
final class WorkerDialScrollListener implements AbsListView.OnScrollListener {
	
	final SearchWorkerDialFragment fragment;
	
	WorkerDialScrollListener(SearchWorkerDialFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!view.hasFocus()) {
			view.requestFocus();
		}
		if (fragment.dialView != null)
			if (fragment.dialView.getScrollX() != 0) {
				fragment.dialView.smoothScrollTo(0, 0);
			}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
	
}
