/*
 * Pager listener that passes only page selection, with the new index, to the fragment's
 * pageChanged. Scroll and scroll-state events are ignored.
 */
package com.cytanix.app.yuqun;

import android.support.v4.view.ViewPager;

final class YuqunPageChangeListener implements ViewPager.OnPageChangeListener {

	final YuqunFragment fragment;
	
	YuqunPageChangeListener(YuqunFragment context) {
		this.fragment = context;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
	
	@Override
	public void onPageSelected(int position) {
		fragment.pageChanged(position);
	}
}
