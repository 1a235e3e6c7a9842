/*
 * Swipe listener for a YuliaoHotFragment: every swipe hides the soft keyboard, then swiping up
 * shows the host activity's bottom bar and swiping down hides it.
 */
package com.cytanix.app.yuliao;

import com.cytanix.util.yuyou.SwipeListener;

final class YuliaoHotFragmentCallback extends SwipeListener {

	final YuliaoHotFragment fragment;
	
	YuliaoHotFragmentCallback(YuliaoHotFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onSwipeUp() {
		fragment.hideSoftInput();
		fragment.hostActivity.showBottomBar();
	}
	
	@Override
	public final void onSwipeDown() {
		fragment.hideSoftInput();
		fragment.hostActivity.hideBottomBar();
	}
}
