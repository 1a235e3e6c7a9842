package com.cytanix.app.fishbig;

import android.widget.AbsListView;

final class FishBigScrollListener implements AbsListView.OnScrollListener {
	
	final FishBigActivity activity;
	
	FishBigScrollListener(FishBigActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any scroll-state change pulls focus to the list, so the search box loses focus and
		// SearchFocusListener hides the keyboard.
		if(!view.hasFocus()) {
			view.requestFocus();
		}
	}
}
