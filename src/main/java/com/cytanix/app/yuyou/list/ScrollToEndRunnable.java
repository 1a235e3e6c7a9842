/*
 * Scrolls the fragment's scroll view fully to its right edge. ItemToggleListener and
 * RemoveSelectedClickListener post it after each selection change.
 */
package com.cytanix.app.yuyou.list;

import android.widget.ScrollView;

/*
 * 滚动条移到最右边的Runnable
 */
final class ScrollToEndRunnable implements Runnable {
	
	final YuyouFriendBySelectFragment fragment;
	
	ScrollToEndRunnable(YuyouFriendBySelectFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.scrollView.fullScroll(ScrollView.FOCUS_RIGHT);
	}

}
