package com.cytanix.app.backstreet.discount;

import android.support.v4.app.Fragment;

import cn.cytanix.nemo.util.widget.viewpager.IViewpagerFragmentCallback;

/** The back-discount pages are the screen's fragments, in their order. */
final class BackDiscountFragmentFactory implements IViewpagerFragmentCallback {

	final BackDiscountActivity activity;

	BackDiscountFragmentFactory(BackDiscountActivity activity) {
		this.activity = activity;
	}

	@Override
	public Fragment createFragment(int position) {
		return (Fragment) activity.fragments.get(position);
	}
}
