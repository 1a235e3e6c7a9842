package com.cytanix.app.weel.havst;

import android.support.v4.app.Fragment;

import cn.cytanix.nemo.util.widget.viewpager.ICallBackFragment;

/** Sent to the page shown: its person's fish are harvested. */
class AutoHavstMessage implements ICallBackFragment {

	private final WeelHavstPersonActivity activity;

	AutoHavstMessage(WeelHavstPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackFragment(Fragment fragment) {
		if (fragment instanceof WeelHavstPersonFragment) {
			((WeelHavstPersonFragment) fragment).harvest(activity.fishCode);
		}
	}
}
