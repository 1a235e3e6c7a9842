/*
 * Pager adapter over four fragments held as fields on YulongActivity and mapped to positions 0 to
 * 3; any other position falls back to the first.
 */
package com.cytanix.app.yulong;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.cytanix.util.widget.utils.BaseFragment;

final class YulongPagerAdapter extends FragmentPagerAdapter {

	final YulongActivity activity;

	YulongPagerAdapter(YulongActivity activity, FragmentManager manager) {
		super(manager);
		this.activity = activity;
	}

	/**
	 * The empty body skips the base class detach, so all four pages stay attached and the same
	 * fragment objects are reused.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// keep all fragments in memory
	}

	@Override
	public int getCount() {
		return 4;
	}

	@Override
	public Fragment getItem(int position) {
		BaseFragment ret = null;
		switch (position) {
		case 0:
			ret = activity.zhangyuFragment;
			break;
		case 1:
			ret = activity.shouyuFragment;
			break;
		case 2:
			ret = activity.ruyuFragment;
			break;
		case 3:
			ret = activity.zhangbeiFragment;
			break;
		default:
			ret = activity.zhangyuFragment;
			break;
		}
		return ret;
	}
}
