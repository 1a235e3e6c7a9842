package com.cytanix.app.weel.havst;

import android.support.v4.app.Fragment;

import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.widget.viewpager.IViewpagerFragmentCallback;

/** Each page of the person screen is one person of the list. */
class WeelHavstFragmentCreator implements IViewpagerFragmentCallback {

	private final WeelHavstPersonActivity activity;

	WeelHavstFragmentCreator(WeelHavstPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public Fragment createFragment(int position) {
		return WeelHavstPersonFragment.newInstance((CytanixMap) activity.list.get(position));
	}
}
