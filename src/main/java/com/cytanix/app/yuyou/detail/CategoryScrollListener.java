package com.cytanix.app.yuyou.detail;

import android.widget.AbsListView;

final class CategoryScrollListener implements AbsListView.OnScrollListener {

	final HaoyouCategoryDetailActivity activity;
	
	CategoryScrollListener(HaoyouCategoryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Closes an opened row on every scroll state change, including when scrolling starts.
		CategoryAdapter.closeOpenItem(activity.categoryAdapter);
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

}
