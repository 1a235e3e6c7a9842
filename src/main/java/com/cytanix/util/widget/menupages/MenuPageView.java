/*
 * A navigation page view that can hand its pager to another parent; repeated calls return the
 * already detached pager.
 */
package com.cytanix.util.widget.menupages;

import android.view.View;
import android.view.ViewGroup;

import com.cytanix.common.navpages.NavPageView;

public abstract class MenuPageView extends NavPageView {

	/**
	 * 把 viewPager 从 pageView 中移出并返回
	 */
	public final View detachContent() {
		if (((ViewGroup)pageView).indexOfChild(viewPager) != -1) {
			((ViewGroup)pageView).removeView(viewPager);
		}
		return viewPager;
	}

}
