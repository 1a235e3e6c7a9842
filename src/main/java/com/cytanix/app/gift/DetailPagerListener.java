package com.cytanix.app.gift;

import android.support.v4.app.Fragment;

import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.widget.viewpager.IViewpagerFragmentCallback;

/** Each page of the details shows one fish kid of the list handed in. */
final class DetailPagerListener implements IViewpagerFragmentCallback {

	final GiftDetailActivity activity;

	DetailPagerListener(GiftDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public Fragment createFragment(int position) {
		return GiftDetailFragment.of((CytanixMap) activity.items.get(position));
	}
}
