package com.cytanix.app.weel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The red point broadcast (com.cytanix.app.weel_redPoint): the dots follow the application flags again. */
class RedPointReceiver extends BroadcastReceiver {

	private final WeelMainActivity activity;

	RedPointReceiver(WeelMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshRedDots();
	}
}
