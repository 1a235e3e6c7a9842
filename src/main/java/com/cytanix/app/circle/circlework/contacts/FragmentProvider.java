package com.cytanix.app.circle.circlework.contacts;

import android.support.v4.app.Fragment;

import cn.cytanix.nemo.util.widget.viewpager.IViewpagerFragmentCallback;

/** The address book's pages: department (0) and personal (1). */
final class FragmentProvider implements IViewpagerFragmentCallback {

	final CircleWorkContactsActivity activity;

	FragmentProvider(CircleWorkContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public Fragment createFragment(int position) {
		return (Fragment) activity.fragments.get(position);
	}
}
