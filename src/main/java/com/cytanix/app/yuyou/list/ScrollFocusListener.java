/*
 * Moves focus to the list at each scroll state change. Individual scroll events are ignored.
 */
package com.cytanix.app.yuyou.list;

import android.widget.AbsListView;

/*
 * 滚动时让List获取焦点，以保持没获取焦点的EditText丢掉焦点
 */
final class ScrollFocusListener implements AbsListView.OnScrollListener {
	
	final YuyouFriendBySelectFragment fragment;
	
	ScrollFocusListener(YuyouFriendBySelectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The check skips the focus request when the list already holds focus.
		if (!view.hasFocus()) {
			view.requestFocus();
		}
	}
}
