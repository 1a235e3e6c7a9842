/*
 * Refreshes the activity's photos when an album broadcast reports success for the person being
 * shown.
 */
package com.cytanix.app.yuyou;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 相册变化广播
 */
final class PhotoReceiver extends BroadcastReceiver
{
	final YuyouDetailActivity activity;
	
	PhotoReceiver(YuyouDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent != null){
			long lCode = intent.getLongExtra("code", 0);
			if(activity.lCode == lCode){
				//只需要处理更新成功的广播
				if(intent.getIntExtra("status", -1) == 0){
					activity.showPhoto();
				}
			}
		}
	}
	
}
