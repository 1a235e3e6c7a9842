/*
 * On any scroll state change, gives the list view focus if it lacks it. Scroll position callbacks
 * are ignored.
 */
package com.cytanix.app.yumiao;

import android.widget.AbsListView;

final class YumiaoListScrollListener implements AbsListView.OnScrollListener {

	final YumiaoCmActivity activity;
	YumiaoListScrollListener(YumiaoCmActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!view.hasFocus()) {
			view.requestFocus();
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

}
