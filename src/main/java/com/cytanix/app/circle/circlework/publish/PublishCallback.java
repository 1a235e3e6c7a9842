package com.cytanix.app.circle.circlework.publish;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer to the publish: on success the screen closes, otherwise it stays with a hint. */
final class PublishCallback extends EngineCallback {

	final CircleWorkPublishActivity activity;

	PublishCallback(CircleWorkPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.toast("发布成功");
			activity.finish();
		} else {
			activity.toast("发布失败");
		}
	}
}
