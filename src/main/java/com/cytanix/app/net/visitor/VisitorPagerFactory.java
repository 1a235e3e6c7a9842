package com.cytanix.app.net.visitor;

import android.support.v4.app.Fragment;

import cn.cytanix.nemo.util.widget.viewpager.IViewpagerFragmentCallback;

/** The pages of the visitor screen are its fragments, in their order. */
final class VisitorPagerFactory implements IViewpagerFragmentCallback {

	final FishNetEntityVisitorActivity activity;

	VisitorPagerFactory(FishNetEntityVisitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public Fragment createFragment(int position) {
		return activity.fragments.get(position);
	}
}
