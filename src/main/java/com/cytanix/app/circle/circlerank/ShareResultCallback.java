package com.cytanix.app.circle.circlerank;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Answer to ImageShareActivity's publish. A share with a screen (types other than 2 and 3) ends
 * here: it tells the outcome and closes on success; types 2 and 3 wait for the rank update
 * instead, and close only when the publish failed.
 */
final class ShareResultCallback extends EngineCallback {

	final ImageShareActivity activity;

	ShareResultCallback(ImageShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		boolean silent = activity.shareType == 2 || activity.shareType == 3;
		if (what != 0) {
			activity.toast("分享失败");
			activity.finish();
		} else if (!silent) {
			activity.toast("分享成功");
			activity.finish();
		}
	}
}
