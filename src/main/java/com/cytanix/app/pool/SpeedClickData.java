package com.cytanix.app.pool;

import android.support.v4.app.Fragment;

import cn.cytanix.nemo.util.widget.viewpager.ICallBackFragment;

/** The "加速" button of the main screen, handed to the shown action. */
class SpeedClickData implements ICallBackFragment {

	private final PoolMainActivity activity;

	SpeedClickData(PoolMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackFragment(Fragment fragment) {
		((PoolActionFragment) fragment).showState("加速");
	}
}
