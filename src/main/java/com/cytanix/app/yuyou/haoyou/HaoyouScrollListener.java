/*
 * Handles scroll state changes on the friend fragment's list by taking focus and closing any row
 * whose scroll is open.
 */
package com.cytanix.app.yuyou.haoyou;

import android.widget.AbsListView;

final class HaoyouScrollListener implements AbsListView.OnScrollListener {

	final HaoyouFragment fragment;
	
	HaoyouScrollListener(HaoyouFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!view.hasFocus()) {
			view.requestFocus();
		}
		// This runs on every state change, so an opened row closes as soon as the list starts or
		// stops scrolling.
		fragment.adapter.closeOpenedScroll();
	}

}
