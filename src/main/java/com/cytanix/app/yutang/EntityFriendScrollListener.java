/*
 * Keeps the entity-friend list focused while it scrolls: the scroll callback does nothing, and
 * each scroll-state change pulls focus back onto the list view if it has lost it.
 */
package com.cytanix.app.yutang;

import android.widget.AbsListView;

final class EntityFriendScrollListener implements AbsListView.OnScrollListener {
	
	final YutangEntityFriendActivity activity;
	
	EntityFriendScrollListener(YutangEntityFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!view.hasFocus()) {
			view.requestFocus();
		}
	}
}
