package com.cytanix.app.backstreet;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

/** The goods manager's two tabs (0 on sale, 1 off shelf), one goods list each. */
final class GoodsPagerAdapter extends FragmentPagerAdapter {

	final GoodsManageActivity activity;
	private GoodsListFragment[] fragments = { new GoodsListFragment(), new GoodsListFragment() };

	GoodsPagerAdapter(GoodsManageActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	GoodsListFragment getFragment(int index) {
		return fragments[index];
	}

	void release() {
		fragments = new GoodsListFragment[] { new GoodsListFragment(), new GoodsListFragment() };
	}

	@Override
	public Fragment getItem(int position) {
		return fragments[position];
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object item = super.instantiateItem(container, position);
		fragments[position] = (GoodsListFragment) item;
		return item;
	}

	@Override
	public int getCount() {
		return fragments.length;
	}
}
