/*
 * Turns swipe gestures into actions on the owning fragment: both directions first close its menu,
 * and a swipe up then asks the fragment's navigator, when set, to go back.
 */
package com.cytanix.app.yuxi;

import com.cytanix.util.widget.menupages.fragment.PageNavigator;
import com.cytanix.util.yuyou.SwipeListener;

final class YuxiMasterCallback extends SwipeListener {
	
	final YuxiMasterFragment fragment;
	
	YuxiMasterCallback(YuxiMasterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSwipeUp() {
		fragment.closeMenu();
		if (null != fragment.navigator) {
			fragment.navigator.onBack();
		}
	}

	@Override
	public void onSwipeDown() {
		fragment.closeMenu();
		if (null != fragment.navigator) {
			PageNavigator navigator = fragment.navigator;
		}
	}
}
