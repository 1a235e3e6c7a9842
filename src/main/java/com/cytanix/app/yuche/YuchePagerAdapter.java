/*
 * Feeds YucheActivity's pager with one YucheFragment per player. It caches created fragments by
 * position in a SparseArray and records the last one returned in the activity's currentFragment.
 * destroyItem delegates and drops the cache entry only for fragments the fragment manager still
 * lists.
 */
package com.cytanix.app.yuche;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

final class YuchePagerAdapter extends FragmentStatePagerAdapter {

	final YucheActivity activity;
	private SparseArray<YucheFragment> fragments;
	private FragmentManager fragmentManager;
	
	public YuchePagerAdapter(YucheActivity activity, FragmentManager fragmentManager) {
		super(fragmentManager);
		this.activity = activity;
		this.fragmentManager = fragmentManager;
		this.fragments = new SparseArray<YucheFragment>();
	}

	@Override
	public int getCount() {
		return activity.players.size();
	}
	
	@Override
	public Fragment getItem(int position) {
		// A cached fragment is reused, so getItem for a position already built returns the same
		// instance and only updates currentFragment.
		if (fragments.get(position) != null) {
			activity.currentFragment = fragments.get(position);
		} else {
			// Each page's player code is the total field of the matching Counter in players.
			activity.currentFragment = YucheFragment.newInstance(activity.players.get(position).total);
			fragments.put(position, activity.currentFragment);
		}
		return activity.currentFragment;
	}
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		YucheFragment f = (YucheFragment) object;
		if (f != null && fragmentManager.getFragments().contains(f)) {
			super.destroyItem(container, position, object);
			if (fragments != null && fragments.size() > 0 && fragments.get(position) != null) {
				fragments.remove(position);
			}
			String name = "" + position;
		}
	}
	
}
