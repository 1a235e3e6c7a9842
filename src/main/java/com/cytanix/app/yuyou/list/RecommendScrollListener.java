package com.cytanix.app.yuyou.list;

import android.widget.AbsListView;

final class RecommendScrollListener implements AbsListView.OnScrollListener {

	final YuyouRecommendActivity activity;
	
	RecommendScrollListener(YuyouRecommendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Closes an opened row on every scroll state change, including idle, not on each scroll event.
		activity.adapter.closeOpenedItem();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
	
}
