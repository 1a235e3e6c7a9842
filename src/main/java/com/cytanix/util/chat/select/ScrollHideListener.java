/*
 * Hides the soft keyboard when the list starts a touch scroll or comes to rest.
 */
package com.cytanix.util.chat.select;

import android.widget.AbsListView;

final class ScrollHideListener implements AbsListView.OnScrollListener {

	final SelectionDialog dialog;

	ScrollHideListener(SelectionDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The fling state is not matched, so the keyboard is hidden only at the start and the end
		// of a scroll.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			dialog.hideKeyboard();
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

}
