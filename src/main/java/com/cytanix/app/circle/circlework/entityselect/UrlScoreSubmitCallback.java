package com.cytanix.app.circle.circlework.entityselect;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The article was shared with its scores: the screen says so and closes. */
final class UrlScoreSubmitCallback extends EngineCallback {

	final WorkUrlShareActivity activity;

	UrlScoreSubmitCallback(WorkUrlShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.toast("分享成功");
			activity.finish();
		} else {
			activity.toast("分享失败");
		}
	}
}
