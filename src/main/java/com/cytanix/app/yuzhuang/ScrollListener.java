/*
 * Closes the donation adapter's opened row whenever the list's scroll state changes, after giving
 * the list focus if it lacks it. The per-frame onScroll calls do nothing.
 */
package com.cytanix.app.yuzhuang;

import android.widget.AbsListView;

final class ScrollListener implements AbsListView.OnScrollListener {

	final YuzhuangDonationActivity activity;
	
	ScrollListener (YuzhuangDonationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!view.hasFocus()) view.requestFocus();
		if (activity.adapter.openedScrollView != null && activity.adapter.openedScrollView.getScrollX() != 0) {
			activity.adapter.openedScrollView.smoothScrollTo(0, 0);
		}
	}

}
