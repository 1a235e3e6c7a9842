/*
 * Swipe handler for YulongYuchanFragment. Swiping up goes back through the fragment's navigator
 * when it has one, or otherwise shows YulongActivity's bottom bar. Swiping down shows the top bar
 * only when there is no navigator, and takes no action when there is one.
 */
package com.cytanix.app.yulong;

import com.cytanix.util.widget.menupages.fragment.PageNavigator;
import com.cytanix.util.yuyou.SwipeListener;

final class YuchanFragmentCallback extends SwipeListener {
	final YulongYuchanFragment fragment;

	YuchanFragmentCallback(YulongYuchanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSwipeUp() {
		if (fragment.navigator != null) {
			fragment.navigator.onBack();
		} else if (fragment.activity instanceof YulongActivity) {
			((YulongActivity) fragment.activity).showBottomBar();
		}
	}

	@Override
	public final void onSwipeDown() {
		if (fragment.navigator != null) {
			PageNavigator navigator = fragment.navigator;
		} else if (fragment.activity instanceof YulongActivity) {
			((YulongActivity) fragment.activity).showTopBar();
		}
	}
	
}
