package com.cytanix.app.swipe;

import android.content.Intent;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.broadcast.BroadCastSender;
import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Answer of asking the best matches (2555908): handed on as the swipe-result broadcast of type 2
 * (as the result screen's page answer is), which opens the results; a failure ends the swipe.
 */
class SwipeMatchCallback extends EngineCallback {

	private final SwipeMainActivity activity;

	SwipeMatchCallback(SwipeMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		if (result == 0) {
			Intent intent = new Intent();
			intent.putExtra("swipe_action_type", 2);
			intent.putExtra("swipe_msg_data", data);
			BroadCastSender.getInstance().sendCytanixBroadCast(BroadCastConstants.gActionSwipeResultMsg, intent);
			return;
		}
		activity.stopSwipe();
		ToastUtil.toast("获取喵特捞结果失败");
	}
}
