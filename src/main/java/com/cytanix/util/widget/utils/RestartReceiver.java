/*
 * Handles only the restart-to-login broadcast. Flag 1 shows the activity's IP-change dialog; any
 * other value, including a missing extra that defaults to 0, shows the re-login dialog.
 */
package com.cytanix.util.widget.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RestartReceiver extends BroadcastReceiver {
	
	final BaseActivity activity;
		
	RestartReceiver (BaseActivity c) {
		this.activity = c;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.cytanix.util.appstate.action_app_restart_to_longin")) {
			int flag = intent.getIntExtra("flag", 0);
			if(flag == 1) {
				activity.showIpChangeDialog();
			} else {
				activity.showReLoginDialog();
			}
		}
	}
}
