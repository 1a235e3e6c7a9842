/*
 * Receives the two timed messages and, on the handler's thread, passes the activity's addedIds
 * (message 0) or removedIds (message 1) to detailAdapter.addGroup; any other code is ignored.
 */
package com.cytanix.app.yulong;

import android.os.Handler;
import android.os.Message;

final class ShaiyuHandler extends Handler {

	final YulongShaiyuDetailActivity activity;
	
	ShaiyuHandler(YulongShaiyuDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: // 0.5秒+
			activity.detailAdapter.addGroup(activity.addedIds);
			break;
		case 1: // 1秒+
			activity.detailAdapter.addGroup(activity.removedIds);
			break;
		}
	}
	
}
