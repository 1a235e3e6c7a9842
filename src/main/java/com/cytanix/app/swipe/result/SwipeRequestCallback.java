package com.cytanix.app.swipe.result;

import android.content.Intent;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.broadcast.BroadCastSender;
import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Answer to a page request (2555908): ends the pull-up loading and hands the page on as the
 * swipe-result broadcast of type 2, which the screen turns into rows.
 */
class SwipeRequestCallback extends EngineCallback {

	private final SwipeResultActivity activity;

	SwipeRequestCallback(SwipeResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		activity.refreshView.onPullUpRefreshComplete();
		if (result == 0) {
			Intent intent = new Intent();
			intent.putExtra("swipe_action_type", 2);
			intent.putExtra("swipe_msg_data", data);
			BroadCastSender.getInstance().sendCytanixBroadCast(BroadCastConstants.gActionSwipeResultMsg, intent);
		}
	}
}
