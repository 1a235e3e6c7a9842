package com.cytanix.app.dragonboat.select;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.widgets.BaseActivity2;

/**
 * Answer of sharing a boat record with a group (3276804): the loading window the model put up
 * closes; a failure is told, a success closes the picker.
 */
class GroupShareCallback extends EngineCallback {

	private final BoatShareGroupSelectModel model;

	GroupShareCallback(BoatShareGroupSelectModel model) {
		this.model = model;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		BaseActivity2 activity = model.mActivity;
		if (activity == null || activity.isFinishing()) {
			return;
		}
		activity.hideLoading();
		if (result != 0) {
			ToastUtil.toast("分享失败");
			return;
		}
		ToastUtil.toast("分享成功");
		activity.finish();
	}
}
