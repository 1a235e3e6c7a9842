/*
 * Pairs an EasyViewPager with a NavPageViewAdapter. Activity results and key events go to the page
 * at the pager's current item, getCurrentPage returns that page, and destroy has the adapter
 * destroy every page. viewPager and adapter must both be set before these final methods run, since
 * each one dereferences them.
 */
package com.cytanix.common.navpages;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

public abstract class NavPageView implements ViewPager.OnPageChangeListener {

	protected EasyViewPager viewPager;
	protected View pageView;
	protected NavPageViewAdapter adapter;
	private NavPageCallback listener;
	
	public final void destroy() {
		adapter.destroyPages();
	}
	
	public final void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
		adapter.dispatchActivityResult(viewPager.getCurrentItem(), requestCode, resultCode, data);
	}
	
	public final void setListener(NavPageCallback listener) {
		this.listener = listener;
	}
	
	public final boolean dispatchKeyEvent(int keyCode, KeyEvent event) {
		return adapter.dispatchKeyEvent(viewPager.getCurrentItem(), keyCode, event);
	}
	
	public final NavPage getCurrentPage() {
		return adapter.getPage(viewPager.getCurrentItem());
	}
	
}
