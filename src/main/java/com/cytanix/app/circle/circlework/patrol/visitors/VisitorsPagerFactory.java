package com.cytanix.app.circle.circlework.patrol.visitors;

import android.support.v4.app.Fragment;

import cn.cytanix.nemo.util.widget.viewpager.IViewpagerFragmentCallback;

/** The pages are the screen's two fragments, by index. */
final class VisitorsPagerFactory implements IViewpagerFragmentCallback {

	final PatrolVisitorsActivity activity;

	VisitorsPagerFactory(PatrolVisitorsActivity activity) {
		this.activity = activity;
	}

	public Fragment createFragment(int position) {
		return (Fragment) activity.fragments.get(position);
	}
}
