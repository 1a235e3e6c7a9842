package com.cytanix.app.dragonboat.select;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.widgets.BaseActivity2;

/**
 * Answer of sharing a boat record with the chosen friends (3276804): a failure is told and the
 * picker stays; a success closes it.
 */
class FriendShareCallback extends EngineCallback {

	private final BoatShareFriendSelectModel model;

	FriendShareCallback(BoatShareFriendSelectModel model) {
		this.model = model;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		BaseActivity2 activity = model.mActivity;
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if (result != 0) {
			ToastUtil.toast("分享失败");
			return;
		}
		ToastUtil.toast("分享成功");
		activity.finish();
	}
}
