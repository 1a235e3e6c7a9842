/*
 * Receiver bound to the main activity. It ignores the intent's contents.
 */
package com.cytanix.app.yuba;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Refreshes the groups page when the broadcast arrives. */
final class MainBroadcastReceiver extends BroadcastReceiver {

	final YubaMainActivity activity;
	
	MainBroadcastReceiver(YubaMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// groupsFragment must be set before any broadcast arrives; null is passed as the result
		// argument.
		activity.groupsFragment.onResult(null);
	}
}
