/*
 * Handles the fetch-result broadcast for the pull detail activity and ignores it once the activity
 * is finishing. It reads the "result" code (default -1) and the "type" byte (default 0). It
 * notifies the current fragment, which must implement VoidCallback, and then shows the result.
 */
package com.cytanix.app.fishmap.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytanix.util.yuyou.VoidCallback;

final class PullResultReceiver extends BroadcastReceiver {

	final FishMapPullDetailActivity activity;
	
	PullResultReceiver(FishMapPullDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || activity.isFinishing()) {
			return;
		}
		int code = intent.getIntExtra("result", -1);
		byte status = intent.getByteExtra("type", (byte) 0x00);
		((VoidCallback) activity.currentFragment).onComplete();
		activity.showFetchResult(code, status);
	}
}
