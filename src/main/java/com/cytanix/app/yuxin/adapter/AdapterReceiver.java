/*
 * Broadcast receiver bound to a BeixinListAdapter; its onReceive does nothing with the intent, so
 * receiving one changes no adapter state.
 */
package com.cytanix.app.yuxin.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AdapterReceiver extends BroadcastReceiver {

	final BeixinListAdapter adapter;
	
	AdapterReceiver(BeixinListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}
	
}
