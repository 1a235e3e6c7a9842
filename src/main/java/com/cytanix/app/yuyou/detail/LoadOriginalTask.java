/*
 * Network task that refreshes the player's head for headCode, then updates player info. If both
 * the call and its value report 0, the activity shows its cached head; otherwise it toasts that
 * the original image was not obtained.
 */
package com.cytanix.app.yuyou.detail;

import com.cytanix.app.message.YuyouRequest;
import com.cytanix.util.broadcast.PlayerSync;
import com.cytanix.util.widget.utils.NetCallback;

final class LoadOriginalTask implements NetCallback {

	final YuyouDetailChangeHeadActivity activity;

	LoadOriginalTask(YuyouDetailChangeHeadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object request() {
		YuyouRequest yuyouRequest = new YuyouRequest(activity.application);
		new PlayerSync(activity.application).refreshHead(activity.headCode, false);
		return yuyouRequest.updatePlayerInfo(activity.headCode);
	}

	@Override
	public final void onResult(int resultCode, Object result) {
		if (resultCode == 0 && (int) result == 0) {
			activity.showCachedHead();
		} else {
			activity.toastNow("未取到原图");
		}
	}
}
