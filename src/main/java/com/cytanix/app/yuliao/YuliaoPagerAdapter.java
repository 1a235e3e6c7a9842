/*
 * Pager adapter whose pages are exactly the fragments in the activity's fragments list, taken by
 * index.
 */
package com.cytanix.app.yuliao;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

final class YuliaoPagerAdapter extends FragmentPagerAdapter {

	final YuliaoActivity activity;
	
	YuliaoPagerAdapter(YuliaoActivity activity, FragmentManager fm) {
		super(fm);
		
		this.activity = activity;
	}

	@Override
	public final Fragment getItem(int position) {
		return activity.fragments.get(position);
	}

	/**
	 * An empty destroyItem keeps pages attached when they leave the screen, instead of letting
	 * FragmentPagerAdapter detach them.
	 */
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {}

	@Override
	public final int getCount() {
		return activity.fragments.size();
	}
}
