package com.cytanix.app.circle.circlerank.publish;

import android.support.v4.app.Fragment;

import cn.cytanix.nemo.util.widget.viewpager.IViewpagerFragmentCallback;

/** Hands the publish pager its pages (the screen's fragments). */
final class PagerCallback implements IViewpagerFragmentCallback {

	final PublishActivity activity;

	PagerCallback(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public Fragment createFragment(int position) {
		return (Fragment) activity.fragments.get(position);
	}
}
