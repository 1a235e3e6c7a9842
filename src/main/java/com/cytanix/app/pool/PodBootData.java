package com.cytanix.app.pool;

import android.support.v4.app.Fragment;

import cn.cytanix.nemo.util.widget.viewpager.ICallBackFragment;

/** A pod of the shown action started: the page shows it when the pod is its own. */
class PodBootData implements ICallBackFragment {

	private final PoolMainActivity activity;
	private final long podCode;

	PodBootData(PoolMainActivity activity, long podCode) {
		this.activity = activity;
		this.podCode = podCode;
	}

	@Override
	public void callbackFragment(Fragment fragment) {
		PoolActionFragment page = (PoolActionFragment) fragment;
		if (page.findPodCode(podCode) == podCode) {
			page.showState("开始采蜜");
		}
	}
}
