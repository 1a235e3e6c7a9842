package com.cytanix.app.yuqun;

import android.support.v4.view.ViewPager;

/**
 * Only page selection is forwarded; scroll events are ignored.
 */
final class YuqunPageChangeListener implements ViewPager.OnPageChangeListener {

	final YuqunFragment fragment;
	
	YuqunPageChangeListener(YuqunFragment context) {
		this.fragment = context;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}
	
	@Override
	public void onPageSelected(int arg0) {
		fragment.pageChanged(arg0);
	}
}
