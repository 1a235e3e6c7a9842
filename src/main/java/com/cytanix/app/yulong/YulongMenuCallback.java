/*
 * Swipe handler for YulongRuyuFragment. With a navigator set, swiping up calls its onBack and
 * swiping down does nothing. Otherwise, inside a YulongActivity, swiping up shows the bottom bar
 * and swiping down shows the top bar.
 */
package com.cytanix.app.yulong;

import com.cytanix.util.yuyou.SwipeListener;

final class YulongMenuCallback extends SwipeListener {
	final YulongRuyuFragment fragment;

	YulongMenuCallback(YulongRuyuFragment fragment) {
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
			// 有导航时不处理
		} else if (fragment.activity instanceof YulongActivity) {
			((YulongActivity) fragment.activity).showTopBar();
		}
	}

}
