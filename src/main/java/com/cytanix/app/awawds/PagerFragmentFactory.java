package com.cytanix.app.awawds;

import android.support.v4.app.Fragment;

import cn.cytanix.nemo.util.widget.viewpager.IViewpagerFragmentCallback;

/** Hands the pager the screen's own pages, in the order of its fragment list. */
class PagerFragmentFactory implements IViewpagerFragmentCallback {

	private final AwardsMainActivity activity;

	PagerFragmentFactory(AwardsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public Fragment createFragment(int position) {
		return (Fragment) activity.fragments.get(position);
	}
}
