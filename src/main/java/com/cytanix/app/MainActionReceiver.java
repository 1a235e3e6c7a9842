/*
 * Broadcast receiver that routes app-wide actions into its MainBaseActivity: tab switches and
 * upgrade prompts, finishing or ending the app, alarm scheduling on screen on and off, restarting
 * the background service, and forced-upgrade and reset-parameter signals. Each action is compared
 * against one fixed string and handled by one branch, and an Exception thrown while handling is
 * caught inside onReceive.
 */
package com.cytanix.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cytanix.app.update.UpdateManagerActivity;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.utils.DateUtils;

final class MainActionReceiver extends BroadcastReceiver {

	final MainBaseActivity activity;
	
	MainActionReceiver(MainBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			String action = intent.getAction();
			if (action.equals("com.cytanix.app.main")) {
				// Type 1 carries a tab index in the index extra, defaulting to 0; other types skip
				// the switch but still reach the upgrade checks below.
				int type = intent.getIntExtra("type", 0);
				switch (type) {
				case 1:
					int tab = intent.getIntExtra("index", 0);
					activity.updateTabState(tab);
					break;
				}

				int isForced = intent.getIntExtra("isForce", 0);
				// isFaceMiss takes priority over isForce: with both set to 1 only this branch
				// runs, and it forwards both flags to UpdateManagerActivity. Either branch sets
				// upgradePrompted.
				if(intent.getIntExtra("isFaceMiss", 0) == 1){
					activity.application.upgradePrompted = true;
					Intent updateIntent = new Intent(activity.application, UpdateManagerActivity.class);
					updateIntent.putExtra("isForce", 1);
					updateIntent.putExtra("isFaceMiss", 1);
					activity.startActivity(updateIntent);
					
				}else if (isForced == 1) {
					activity.application.upgradePrompted = true;
					Intent updateIntent = new Intent(activity.application, UpdateManagerActivity.class);
					updateIntent.putExtra("isForce", 1);
					activity.startActivity(updateIntent);
				}
			} else if (action.equals("com.cytanix.app.main.finish")) {
				activity.finish();
			} else if (action.equals("com.cytanix.app.main.exit")) {
				activity.finish();
				
				AppStateManager.killProcessWithoutResume(activity.application, activity.getPackageName());
			} else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
				activity.scheduleAlarm();
			} else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
				activity.cancelAlarm();
			} else if ("com.cytanix.app.alarm".equals(intent.getAction())) {
				// The service is started only when it is not already running, but
				// startServiceWithParam is called in both cases.
				if(!DateUtils.isServiceRunning(activity.application, "com.cytanix.app.service.CytanixService")) {
					Log.i("  ", "start service!");
					((CytanixApplication) activity.application).startCytanixService();
				}
				activity.startServiceWithParam();
			} else if (intent.getAction().equals("com.cytanix.app.forcedtoupgrade")) {// 强制升级
				// upgradePrompted stops the forced upgrade from being handled twice; the branches
				// above also set it, so once an update screen has been opened here this broadcast
				// is ignored.
				if(!activity.application.upgradePrompted){
					activity.application.upgradePrompted = true;
					activity.handleForcedUpgrade(0, 131089);
				}
			} else if(intent.getAction().equals("com.cytanix.util.appstate.action_app_reset_param")) {
				activity.startServiceWithParam();
			}
		} catch (Exception e) {
			String tag = "Exception:" + e;
		}
	}
}
