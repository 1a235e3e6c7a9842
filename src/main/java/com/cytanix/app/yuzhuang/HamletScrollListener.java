/*
 * On every scroll state change, moves focus to the hamlet list and closes slid-open rows through
 * clearSlide. When focus leaves the search input, this also lets SearchFocusChangeListener hide
 * the keyboard.
 */
package com.cytanix.app.yuzhuang;

import android.widget.AbsListView;

/**
 * 宇庄列表滑动监听事件
 *
 */
final class HamletScrollListener implements AbsListView.OnScrollListener {

	final YuzhuangHamletActivity activity;
	
	HamletScrollListener(YuzhuangHamletActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// 使listview获得焦点
		if (!view.hasFocus()) {
			view.requestFocus();
		}
		// 取消滑动
		activity.adapter.clearSlide();
	}

}
