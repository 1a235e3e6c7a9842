/*
 * Pager adapter that gives one YulongRuyuItemFragment per entry of the activity's items, so the
 * list size is the page count. Each created fragment is recorded in a local list and removed from
 * it when its page is destroyed.
 */
package com.cytanix.app.yulong;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

final class RuyuPagerAdapter extends FragmentStatePagerAdapter {
	final YulongRuyuActivity activity;

	private ArrayList<YulongRuyuItemFragment> fragments;
	private FragmentManager fragmentManager;

	public RuyuPagerAdapter(YulongRuyuActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
		fragmentManager = fm;
		fragments = new ArrayList<YulongRuyuItemFragment>();
	}

	@Override
	public final Fragment getItem(int position) {
		YulongRuyuItemFragment fragment = YulongRuyuItemFragment.newInstance(activity.items.get(position));
		fragments.add(fragment);
		return fragment;
	}

	// 只销毁仍由FragmentManager管理的fragment
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		if ((YulongRuyuItemFragment) object != null) {
			// Objects the manager no longer tracks are skipped entirely, so they also stay in the
			// local list.
			if (fragmentManager.getFragments().contains(((Fragment) object))) {
				super.destroyItem(container, position, object);

				if (fragments != null && fragments.size() > 0) {
					// 删除缓存的fragment
					fragments.remove((YulongRuyuItemFragment) object);
				}
			}
		}
	}

	@Override
	public final int getCount() {
		// While items is still null, before loading finishes, there are no pages.
		return activity.items == null ? 0 : activity.items.size();
	}

	@Override
	public final int getItemPosition(Object object) {
		return POSITION_NONE; // 数据变化时重建所有页面
	}
}
