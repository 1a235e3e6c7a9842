/*
 * Swipe handling for the chuyu fragment. A swipe up calls the navigator's onBack when a navigator
 * is set; otherwise it shows the bottom bar of a YulongActivity host. A swipe down shows the top
 * bar only when no navigator is set and the host is a YulongActivity.
 */
package com.cytanix.app.yulong;

import com.cytanix.util.widget.menupages.fragment.PageNavigator;
import com.cytanix.util.yuyou.SwipeListener;

final class YulongChuyuMenuCallback extends SwipeListener
{
	final YulongChuyuFragment fragment;
	
	YulongChuyuMenuCallback(YulongChuyuFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onSwipeUp()
	{
		if (fragment.navigator != null)
		{
			fragment.navigator.onBack();
		}
		else if (fragment.hostActivity instanceof YulongActivity)
		{
			((YulongActivity) fragment.hostActivity).showBottomBar();
		}
	}

	@Override
	public void onSwipeDown()
	{
		if (fragment.navigator != null)
		{
			PageNavigator navigator = fragment.navigator;
		}
		else if (fragment.hostActivity instanceof YulongActivity)
		{
			((YulongActivity) fragment.hostActivity).showTopBar();
		}
	}
}
