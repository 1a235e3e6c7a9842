package com.cytanix.app.circle.circlework.task;

import android.view.View;

import cn.cytanix.nemo.util.widget.viewpager.IViewpagerViewCallback;

/** The pager's pages are the two task lists. */
final class DialogCallback implements IViewpagerViewCallback {

	final TaskMainActivity activity;

	DialogCallback(TaskMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public View createView(int position) {
		return (View) activity.pagerViews.get(position);
	}
}
