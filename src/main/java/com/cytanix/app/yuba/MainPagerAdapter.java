/*
 * Pages the main activity's fragments list. The list is read on every call, so a changed list
 * shows after notifyDataSetChanged.
 */
package com.cytanix.app.yuba;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

final class MainPagerAdapter extends FragmentStatePagerAdapter {
	
	final YubaMainActivity activity;
	
	public MainPagerAdapter(YubaMainActivity activity,FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return activity.fragments != null&& activity.fragments.size() != 0 ? activity.fragments.get(position): null;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager discard and recreate every page on each data change, so
		// replaced fragments are picked up.
		return POSITION_NONE;
	}
}
