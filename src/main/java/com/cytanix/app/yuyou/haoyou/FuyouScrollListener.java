/*
 * Pulls input focus to the list whenever its scroll state changes, for the local friend screen.
 */
package com.cytanix.app.yuyou.haoyou;

import android.widget.AbsListView;

final class FuyouScrollListener implements AbsListView.OnScrollListener {

	final FuyouActivity activity;
	
	FuyouScrollListener(FuyouActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// The check skips a redundant focus request while the list already holds focus. Otherwise
		// the focused view, whatever it is, loses focus when scrolling starts or stops.
		if (!view.hasFocus()) {
			view.requestFocus();
		}
	}

}
