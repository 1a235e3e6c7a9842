package com.cytanix.app.circle;

import android.support.v4.app.Fragment;

import cn.cytanix.nemo.util.widget.viewpager.IViewpagerFragmentCallback;

/** Hands the header pager the page fragments CircleActivity built from its provider's items. */
final class MessageAdapter implements IViewpagerFragmentCallback {

	final CircleActivity activity;

	MessageAdapter(CircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public Fragment createFragment(int position) {
		return (Fragment) activity.fragments.get(position);
	}
}
