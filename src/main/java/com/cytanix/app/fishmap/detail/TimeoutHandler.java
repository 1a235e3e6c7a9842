/*
 * Handles TimeoutThread messages on the handler's thread: arg1 100 shows a claim-timeout toast and
 * hides loading; any other arg1 is ignored.
 */
package com.cytanix.app.fishmap.detail;

import android.os.Handler;
import android.os.Message;

final class TimeoutHandler extends Handler {

	final TimeoutThread owner;
	
	TimeoutHandler(TimeoutThread thread) {
		owner = thread;
	}

	@Override
    public final void handleMessage(Message msg) {
        switch (msg.arg1) {
        case 100:
        	owner.activity.toast("领鱼超时");
        	owner.activity.hideLoading();
            break;
        }
    }
}
