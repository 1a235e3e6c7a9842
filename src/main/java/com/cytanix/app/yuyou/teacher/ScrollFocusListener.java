/*
 * Gives the list focus whenever its scroll state changes and ignores per-frame scroll positions.
 */
package com.cytanix.app.yuyou.teacher;

import android.widget.AbsListView;

final class ScrollFocusListener implements AbsListView.OnScrollListener {

	final YuyouTeacherListActivity activity;

	ScrollFocusListener(YuyouTeacherListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动时让列表获得焦点
		if (!view.hasFocus()) {
			// When the search field held focus, this moves focus off it, which lets
			// FocusHideKeyboardListener close the keyboard.
			view.requestFocus();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

}
