package com.cytanix.app.dragonboat;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of publishing the race (3276805): success closes the screen. */
class PublishSubmitCallback extends EngineCallback {

	private final DragonboatPublishActivity activity;

	PublishSubmitCallback(DragonboatPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		activity.hideLoading();
		if (result != 0) {
			activity.toast("比赛发布失败");
			return;
		}
		activity.toast("比赛发布成功");
		activity.finish();
	}
}
