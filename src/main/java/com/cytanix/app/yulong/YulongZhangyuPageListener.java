/*
 * Updates the zhangyu fragment's page indicator dots when a page is selected; scroll callbacks are
 * left empty.
 */
package com.cytanix.app.yulong;

import android.support.v4.view.ViewPager;

final class YulongZhangyuPageListener implements ViewPager.OnPageChangeListener
{
	final YulongZhangyuFragment fragment;
	
	YulongZhangyuPageListener(YulongZhangyuFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onPageScrollStateChanged(int state)
	{
	
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	
	}
	
	@Override
	public void onPageSelected(int position)
	{
		// The selected page's neighbours are reset and the selected page is checked; for example,
		// selecting 2 of 5 resets dots 1 and 3 and checks dot 2. The bounds checks keep the first
		// and last pages from indexing outside dots.
		if (position > 0)
		{
			fragment.dots[position - 1].setImageDrawable(fragment.getNormalDot());
		}
		if (position < fragment.dots.length - 1)
		{
			fragment.dots[position + 1].setImageDrawable(fragment.getNormalDot());
		}
		fragment.dots[position].setImageDrawable(fragment.getCheckedDot());
	}
}
