/*
 * When the scroll state changes, gives the list focus if it lacks it. This can take focus off the
 * search field, where SearchFocusListener then hides the keyboard.
 */
package com.cytanix.app.yuqun.list;

import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {

	final YushengBaseFragment fragment;
	
	ListScrollListener(YushengBaseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!view.hasFocus()) {
			view.requestFocus();
		}
	}
	
}
