/*
 * Scroll listener that moves focus onto the member list whenever its scroll state changes, taking
 * focus away from the search box.
 */
package com.cytanix.app.yuzai.group;

import android.widget.AbsListView;

final class MemberListScrollListener implements AbsListView.OnScrollListener {
	
	final YuzaiMiSelectMemberActivity activity;
	
	MemberListScrollListener(YuzaiMiSelectMemberActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// When the list already holds focus, nothing is requested.
		if (view.hasFocus()) {
			return;
		}
		
		view.requestFocus();
	}
}
