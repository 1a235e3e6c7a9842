/*
 * Pulls focus onto a list whenever its scroll state changes. In the activity shown, the friend
 * list is the only list that uses it.
 */
package com.cytanix.app.tower.entityfriend;

import android.widget.AbsListView;

final class ActivityScrollListener implements AbsListView.OnScrollListener {

	final TowerEntityFriendActivity activity;
	
	ActivityScrollListener(TowerEntityFriendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Taking focus here moves it off the search field. The search field's focus listener then
		// hides the soft keyboard.
		if (!view.hasFocus()) {
			view.requestFocus();
		}
	}
}
