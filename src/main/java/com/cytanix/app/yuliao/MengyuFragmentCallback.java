/*
 * Swipe listener for a MengyuFragment: each swipe hides the soft keyboard first, then swiping up
 * shows the host activity's bottom bar and swiping down hides it.
 */
package com.cytanix.app.yuliao;

import com.cytanix.util.yuyou.SwipeListener;

final class MengyuFragmentCallback extends SwipeListener {

	final MengyuFragment fragment;
	
	MengyuFragmentCallback(MengyuFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onSwipeUp() {
		fragment.hideSoftInput();
		fragment.activity22.showBottomBar();
	}
	
	@Override
	public final void onSwipeDown() {
		fragment.hideSoftInput();
		fragment.activity22.hideBottomBar();
	}
}
