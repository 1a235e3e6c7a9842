/*
 * Handles pick-result broadcasts for FishMapVisitorDetailActivity: it sets harvest.fetch to 1 on
 * result 0 and to 2 otherwise, notifies the current fragment, which must be a VoidCallback, and
 * shows the message. Broadcasts with no intent, or arriving while the activity is finishing, are
 * ignored.
 */
package com.cytanix.app.fishmap.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytanix.util.yuyou.VoidCallback;

final class VisitorResultReceiver extends BroadcastReceiver {
	final FishMapVisitorDetailActivity activity;
	VisitorResultReceiver(FishMapVisitorDetailActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (null != intent && !activity.isFinishing()) {
			// A missing result reads as -1, which sets fetch to 2 and shows the failure message.
			int state  = intent.getIntExtra("result", -1);
			
			if (state == 0) {
				// A fetch of 1 makes the back navigation return this record to the caller.
				activity.harvest.fetch = 1;
			} else {
				activity.harvest.fetch = 2;
			}
			
			byte codeType = intent.getByteExtra("type", (byte) 0);
			
			((VoidCallback) activity.currentFragment).onComplete();
			
			activity.showPickResult(state, codeType);
		}
	}
}
