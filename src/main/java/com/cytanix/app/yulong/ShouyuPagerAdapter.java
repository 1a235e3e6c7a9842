/*
 * State pager adapter with one YulongShouyuItemFragment per fish in the activity's list, or a
 * single page for the selected fish when that list is null or empty. Each created fragment is kept
 * in a SparseArray keyed by position, so refreshFragment can ask the page at a position to start
 * fishing, and destroyItem drops the entry.
 */
package com.cytanix.app.yulong;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

final class ShouyuPagerAdapter extends FragmentStatePagerAdapter {
	
	final YulongShouyuActivity activity;
	
	private boolean skipDestroy = false;

	private boolean dirty = false;

	private FragmentManager fragmentManager;
	
	private SparseArray<YulongShouyuItemFragment> fragmentCache;

	public ShouyuPagerAdapter(YulongShouyuActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
		this.fragmentManager = fm;
		fragmentCache = new SparseArray<YulongShouyuItemFragment>();
	}

	public void clearFragments() {
		// Entries are removed one by one and the array is then cleared, so keys outside 0 to
		// size-1 are removed as well.
		if (fragmentCache != null && fragmentCache.size() > 0) {
			for (int i = 0; i < fragmentCache.size(); i++) {
				if (fragmentCache.get(i) != null) {
					fragmentCache.remove(i);
				}
			}
			fragmentCache.clear();
		}
	}

	/**
	 * 让指定位置的鱼碎片发起收渔
	 * 
	 * @param position
	 */
	public void refreshFragment(int position) {
		String out = position + "||";
		// A position with no cached fragment, or an exception from startFishing, leaves the page
		// unchanged.
		if (fragmentCache != null && fragmentCache.size() > 0) {
			try {
				YulongShouyuItemFragment fragment = fragmentCache.get(position);
				if (fragment != null) {
					fragment.startFishing();
				}
			} catch (Exception ex) {
				out = "Exception:" + ex;
			}
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (skipDestroy) {
			return;
		}

		final Fragment fragment = (YulongShouyuItemFragment) object;
		String out = "" + position;
		if (fragment != null) {
			// Only a fragment still held by the fragment manager loses its cache entry and is
			// passed on to the base class.
			if (fragmentManager.getFragments().contains(fragment)) {
				if (fragmentCache != null && fragmentCache.size() > 0) {
					fragmentCache.remove(position);
				}

				super.destroyItem(container, position, object);
			}
		}
	}

	@Override
	public int getCount() {
		return (activity.fishList == null || activity.fishList.size() == 0) ? 1 : activity.fishList.size();
	}

	@Override
	public Fragment getItem(int position) {
		YulongShouyuItemFragment fragment;
		if (activity.fishList == null || activity.fishList.size() == 0) {
			fragment = YulongShouyuItemFragment.newInstance(activity.selectedFish);
			fragmentCache.put(0, fragment);
		} else {
			fragment = YulongShouyuItemFragment.newInstance(activity.fishList.get(position));
			fragmentCache.put(position, fragment);
		}
		return fragment;
	}

	/**
	 * 每次刷新都重建页面
	 */
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes every notifyDataSetChanged recreate all pages through getItem, which
		// also refills the cache.
		return POSITION_NONE;
	}
}
