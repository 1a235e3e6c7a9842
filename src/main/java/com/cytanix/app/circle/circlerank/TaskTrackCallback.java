package com.cytanix.app.circle.circlerank;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer to the task track sent after a silent share (types 2 and 3): the share is done, the screen closes. */
final class TaskTrackCallback extends EngineCallback {

	final ImageShareActivity activity;

	TaskTrackCallback(ImageShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		activity.toast(what == 0 ? "分享成功" : "分享失败");
		activity.finish();
	}
}
