/*
 * Receives app-state broadcasts for one activity. The app-state action decides the activity's exit
 * flag and may finish the activity. The restart-to-login action shows the IP-change dialog for
 * flag 1 and the re-login dialog for any other value.
 */
package com.cytanix.util.widget.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytanix.common.image.AppUtils;
import com.cytanix.common.image.MemoryUtils;
import com.cytanix.util.appstate.AppStateManager;

final class AppStateReceiver extends BroadcastReceiver {

	final BaseActivity activity;
	
	AppStateReceiver (BaseActivity c) {
		this.activity = c;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.cytanix.util.appstate.action_app_state")) {
			// A temporary leave only clears exit and never finishes the activity.
			if (AppStateManager.isTempLeave(activity.application, "com.cytanix.app")) {
				activity.exit = false;
			} else {
				boolean bUpdate = intent.getBooleanExtra("update", false);// 更新 强制结束
				// && binds tighter than ||, so the update extra alone finishes the activity.
				// Without it, both the memory-limit check and the running-app check must be true.
				if (bUpdate || MemoryUtils.isMemoryAboveLimit(.5f, 50) && AppUtils.isAppRunning(activity.application, "com.cytanix.app")) {
					activity.exit = true;
					activity.finish();
				} else {
					activity.exit = false;
				}
			}
		} else if (intent.getAction().equals("com.cytanix.util.appstate.action_app_restart_to_longin")) {
			int i = intent.getIntExtra("flag", 0);
			if (i == 1) {
				activity.showIpChangeDialog();
			} else {
				activity.showReLoginDialog();
			}
		}
	}

}
