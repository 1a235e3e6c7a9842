package com.cytanix.app.circle.circlework.entityselect;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of leaving an organisation: on success the lists are loaded again; a failure is told. */
final class LeaveCallback extends EngineCallback {

	final CircleWorkEntityManageActivity activity;

	LeaveCallback(CircleWorkEntityManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		if (what == 0) {
			ToastUtil.toast("已退出组织");
			activity.loadManagedEntities(4);
		} else {
			ToastUtil.toast("退出组织失败");
		}
	}
}
