package com.cytanix.app.awawds.msg;

import android.app.Activity;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of the award message (Annual_Honor_Message): the form closes with RESULT_OK, or the failure is told. */
class PublishHandler extends EngineCallback {

	private final AwardMsgActivity activity;

	PublishHandler(AwardMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		if (result != 0) {
			ToastUtil.toast("发布失败");
			return;
		}
		ToastUtil.toast("发布成功");
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
