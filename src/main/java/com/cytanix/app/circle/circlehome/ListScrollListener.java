package com.cytanix.app.circle.circlehome;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

/** While the shop list flings, pictures wait; they load again once it settles. */
final class ListScrollListener implements AbsListView.OnScrollListener {

	final CircleHomeNearShopActivity activity;

	ListScrollListener(CircleHomeNearShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_FLING) {
			ImageLoader.getInstance().pause();
		} else {
			ImageLoader.getInstance().resume();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
