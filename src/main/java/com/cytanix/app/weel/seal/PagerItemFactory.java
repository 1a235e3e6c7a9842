package com.cytanix.app.weel.seal;

import android.view.View;

import cn.cytanix.nemo.util.widget.viewpager.IViewpagerViewCallback;

/** The two pages of the seal show: mine (0) and others' (1). */
class PagerItemFactory implements IViewpagerViewCallback {

	private final WeelSealShowActivity activity;

	PagerItemFactory(WeelSealShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public View createView(int position) {
		return position == 0 ? activity.meList : activity.otherList;
	}
}
