/*
 * Gives the list focus whenever its scroll state changes, which takes focus off the search box so
 * its FocusKeyboardListener can hide the keyboard.
 */
package com.cytanix.app.nfacework.dropdown.info;

import android.widget.AbsListView;

/**
 * 滚动时让列表获取焦点
 */
final class ListScrollListener implements AbsListView.OnScrollListener {

	final FacechatInfoActivity activity;
	
	ListScrollListener(FacechatInfoActivity activity) {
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
