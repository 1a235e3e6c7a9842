package com.cytanix.app.circle.circlehook.entity;

import android.support.v4.app.Fragment;

import cn.cytanix.nemo.util.widget.viewpager.IViewpagerFragmentCallback;

/** The address book's pages: departments (0) and members (1). */
final class PagerFragmentFactory implements IViewpagerFragmentCallback {

	private final CircleWorkAddressBookActivity activity;

	PagerFragmentFactory(CircleWorkAddressBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public Fragment createFragment(int position) {
		return (Fragment) activity.fragments.get(position);
	}
}
