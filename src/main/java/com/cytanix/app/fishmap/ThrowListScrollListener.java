/*
 * Has the activity refresh its adapter on every scroll-state change: starting a scroll, flinging
 * and coming to rest. Position updates during a scroll are ignored.
 */
package com.cytanix.app.fishmap;

import android.widget.AbsListView;

final class ThrowListScrollListener implements AbsListView.OnScrollListener {

	final FishMapThrowEntityActivity activity;

	ThrowListScrollListener(FishMapThrowEntityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.refreshAdapter();
	}
}
