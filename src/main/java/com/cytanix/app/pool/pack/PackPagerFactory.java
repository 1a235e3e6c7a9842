package com.cytanix.app.pool.pack;

import android.support.v4.app.Fragment;

import cn.cytanix.nemo.util.widget.viewpager.IViewpagerFragmentCallback;

/** Makes the pack's pages: pods, then equipment. */
class PackPagerFactory implements IViewpagerFragmentCallback {

	private final PoolPackActivity activity;

	PackPagerFactory(PoolPackActivity activity) {
		this.activity = activity;
	}

	@Override
	public Fragment createFragment(int position) {
		return PackListFragment.newInstance(position);
	}
}
