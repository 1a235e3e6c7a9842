package com.cytanix.app.weel.havst;

import android.view.View;

import cn.cytanix.nemo.util.widget.viewpager.IViewpagerViewCallback;

/** The pages of the harvest screen are the views it inflated. */
class WeelHavstViewCreator implements IViewpagerViewCallback {

	private final WeelHavstActivity activity;

	WeelHavstViewCreator(WeelHavstActivity activity) {
		this.activity = activity;
	}

	@Override
	public View createView(int position) {
		return (View) activity.views.get(position);
	}
}
