/*
 * Hides the soft keyboard as soon as the user starts dragging the contact list. Fling and idle
 * states do nothing, and neither do onScroll callbacks.
 */
package com.cytanix.util.chat.card;

import android.widget.AbsListView;

final class HideKeyboardOnScrollListener implements AbsListView.OnScrollListener {

	final ChatNameCardSelectActivity activity;
	
	HideKeyboardOnScrollListener(ChatNameCardSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
			activity.hideSoftInput();
		}
	}
	
}
