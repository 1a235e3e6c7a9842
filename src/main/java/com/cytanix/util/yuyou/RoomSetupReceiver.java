/*
 * Handles broadcasts registered by listenRoomSetup: it passes the code extra to removeFromCaches
 * and reports the code when that returns true.
 */
package com.cytanix.util.yuyou;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RoomSetupReceiver extends BroadcastReceiver {

	final YuyouViewLoader owner;
	final LongCallback listener;

	RoomSetupReceiver(YuyouViewLoader owner, LongCallback listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent != null) {
			// An absent extra reads as 0 and is ignored.
			long code = intent.getLongExtra("code", 0);
			if (code != 0) {
				if (this.owner.removeFromCaches(code)) {
					this.listener.onKeyReceived(code);
				}
			}
		}
	}

}
