/*
 * Supplies one NaviFragment per background resource id and shows the button only on the last page.
 * With three ids, positions 0 and 1 get no button and position 2 gets one.
 */
package com.cytanix.app.navigate;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class NaviFragmentAdapter extends FragmentPagerAdapter {

	private int[] backgroundResIds;
	
	/**
	 * 继承自FragmentPagerAdapter，如果需要动态改变page，那需要重载getItemPosition
	 * 并返回PagerAdapter.POSITION_NONE
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	
    protected NaviFragmentAdapter(FragmentManager fm, int[] backgroundResIds) {
		super(fm);
		this.backgroundResIds = backgroundResIds;
	}

	@Override
	public int getCount() {
		return backgroundResIds.length;
	}

	@Override
	public Fragment getItem(int position) {
        return NaviFragment.newInstance(backgroundResIds[position], (position == backgroundResIds.length - 1));
	}
}
