package com.cytanix.app.guest;

import android.support.v4.app.Fragment;

import cn.cytanix.nemo.util.widget.viewpager.IViewpagerFragmentCallback;

/** Hands the pager the screen's own pages, in the order of its page list. */
class MapEventListener implements IViewpagerFragmentCallback {

	private final GuestMainActivity activity;

	MapEventListener(GuestMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public Fragment createFragment(int position) {
		return (Fragment) activity.pages.get(position);
	}
}
