package com.cytanix.app.facework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PositionChangeReceiver extends BroadcastReceiver {

	final FaceChatsActivity activity;
	
	PositionChangeReceiver(FaceChatsActivity host) {
		this.activity = host;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		// Only the "positionChange" action acts. The old panel view, where one was built (face type
		// other than 0), is removed before onPostInit runs again.
		if (intent != null && intent.getAction().equals("positionChange")) {
			if (activity.facePanel != null) {
				activity.bottomPanelLayout.removeView(activity.facePanel.getView());
			}
			activity.onPostInit();
			activity.toast("您的工鱼打卡权限已变化");
		}
	}

}
