/*
 * Broadcast receiver that redraws the activity's photo when a broadcast carries the activity's
 * lCode as code and a status of 0.
 */
package com.cytanix.app.yuyou;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 照片状态变化广播接收器 
 */
final class PhotoStatusReceiver extends BroadcastReceiver {
	
	final YuyouDetailGeneralActivity activity;
	
	PhotoStatusReceiver(YuyouDetailGeneralActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		// A missing code reads as 0, which matches only when lCode is 0; a missing status reads as
		// -1 and never calls showPhoto.
		long code = intent.getLongExtra("code", 0);
		if (activity.lCode != code) {
			return;
		}
		int status = intent.getIntExtra("status", -1);
		if (status == 0) {
			activity.showPhoto();
		}
	}

}
