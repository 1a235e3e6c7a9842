package com.cytanix.app.circle.circlehook.publish;

import android.support.v4.app.Fragment;

import cn.cytanix.nemo.util.widget.viewpager.IViewpagerFragmentCallback;

/** Hands the pager the screen's pages: words at 0, sound at 1. */
final class ShareViewHolder implements IViewpagerFragmentCallback {

	private final PublishActivity activity;

	ShareViewHolder(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public Fragment createFragment(int position) {
		return (Fragment) activity.pages.get(position);
	}
}
