/*
 * Pulls focus to the list whenever its scroll state changes.
 */
package com.cytanix.app.yumiao;

import android.widget.AbsListView;

final class ScrollFocusListener implements AbsListView.OnScrollListener {

	final YumiaoSmActivity activity;
	
	ScrollFocusListener(YumiaoSmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!view.hasFocus()) {
			// Moving focus here gives whichever view held it a focus-loss callback.
			view.requestFocus();
		}
	}

}
