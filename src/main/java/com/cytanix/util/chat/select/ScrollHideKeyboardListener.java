/*
 * Hides the soft keyboard when the list starts a touch scroll or comes to rest. Fling states and
 * the per-frame onScroll calls are ignored.
 */
package com.cytanix.util.chat.select;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * @ClassName: ScrollHideKeyboardListener
 * @Description: 滑动列表时隐藏键盘
 */
final class ScrollHideKeyboardListener implements OnScrollListener {
	
	ScrollHideKeyboardListener(SelectReceiversActivity activity) {
		this.activity = activity;
	}
	
	final SelectReceiversActivity activity;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (OnScrollListener.SCROLL_STATE_IDLE == scrollState 
				|| OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
			this.activity.hideSoftInput();
		}
	}
}
