package com.cytanix.app.circle.circlework.brief;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** A published notice closes the screen; a refused one says so and stays. */
final class PublishNoticeListener extends EngineCallback {

	final PublishBriefActivity activity;

	PublishNoticeListener(PublishBriefActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			ToastUtil.toast("发布失败");
			return;
		}
		ToastUtil.toast("发布成功");
		activity.setResult(PublishBriefActivity.RESULT_OK);
		activity.finish();
	}
}
