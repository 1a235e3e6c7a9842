/*
 * Turns vertical swipes on the Guangyu list into bottom-bar changes: each swipe first hides the
 * soft keyboard, then an upward swipe shows the activity's bottom bar and a downward one hides it.
 * It relies on fragment.activity21, set in the fragment's onCreate.
 */
package com.cytanix.app.yuliao;

import com.cytanix.util.yuyou.SwipeListener;

final class GuangyuTouchListener extends SwipeListener {
	
	final GuangyuFragment fragment;
	
	GuangyuTouchListener(GuangyuFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onSwipeUp() {
		fragment.hideSoftInput();
		fragment.activity21.showBottomBar();
	}

	@Override
	public final void onSwipeDown() {
		fragment.hideSoftInput();
		fragment.activity21.hideBottomBar();
	}
}
