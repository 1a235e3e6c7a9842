package com.cytanix.app.friend.add;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Result of the friend request sent with its verify text: on success the screen says so and
 * closes; failures are shown by EngineCallback and leave the screen open for another try.
 */
final class VerifyCallback extends EngineCallback {

	final FriendVerifyActivity activity;

	VerifyCallback(FriendVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			ToastUtil.toast("好友请求已发送");
			activity.finish();
		}
	}
}
