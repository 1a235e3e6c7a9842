/*
 * Receiver that, on the action_myfishname broadcast, starts a MyFishNameUpdateRunnable on a new
 * thread unless the static nameUpdating or nameUpdated flag is set. The flags are shared across
 * receiver instances and start as null, which is treated as false; the runnable is created once
 * per receiver and reused.
 */
package com.cytanix.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UpdateMyFishNameReceiver extends BroadcastReceiver {
	
	private final String tag = "UpdateMyFishNameReceiver";
	static Boolean nameUpdating;
	static Boolean nameUpdated;
	private MyFishNameUpdateRunnable updateTask;  
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent != null) {
			if(intent.getAction().equals("com.cytanix.app.action_myfishname")) {// 刷新我的名称
				final CytanixApplication application = (CytanixApplication)context.getApplicationContext();
				
				if(nameUpdating == null) {
					nameUpdating = false;
				}
				if(nameUpdated == null) {
					nameUpdated = false;
				}
				
				if(!nameUpdating && !nameUpdated) {
					if(updateTask == null) {
						updateTask = new MyFishNameUpdateRunnable(this, application);
					}
					if(!nameUpdated && !nameUpdating) {
						new Thread(updateTask).start();// 仅在两个标志都未置位时启动
					}
				}
			}
		}
	}
}
