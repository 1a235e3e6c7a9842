package com.cytanix.app.weel.search;

import android.view.View;

import cn.cytanix.nemo.util.widget.viewpager.IViewpagerViewCallback;

/** The two pages (friends, shops) are the lists the screen built. */
class SearchPageViewCallback implements IViewpagerViewCallback {

	private final WeelSearchObjectActivity activity;

	SearchPageViewCallback(WeelSearchObjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public View createView(int position) {
		return (View) activity.pageViews.get(position);
	}
}
