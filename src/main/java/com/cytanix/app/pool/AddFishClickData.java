package com.cytanix.app.pool;

import android.support.v4.app.Fragment;

import cn.cytanix.nemo.util.widget.viewpager.ICallBackFragment;

/** The "撒鱼" button of the main screen, handed to the shown action. */
class AddFishClickData implements ICallBackFragment {

	private final PoolMainActivity activity;

	AddFishClickData(PoolMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackFragment(Fragment fragment) {
		((PoolActionFragment) fragment).showState("撒鱼");
	}
}
