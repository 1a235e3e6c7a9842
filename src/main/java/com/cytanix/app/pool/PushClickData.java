package com.cytanix.app.pool;

import android.support.v4.app.Fragment;

import cn.cytanix.nemo.util.widget.viewpager.ICallBackFragment;

/** The "进入贴士" button of the main screen, handed to the shown action. */
class PushClickData implements ICallBackFragment {

	private final PoolMainActivity activity;

	PushClickData(PoolMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackFragment(Fragment fragment) {
		((PoolActionFragment) fragment).showState("进入贴士");
	}
}
