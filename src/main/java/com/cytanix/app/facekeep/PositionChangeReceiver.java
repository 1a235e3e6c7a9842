/*
 * Receiver registered by FaceKeepActivity for the positionChange action. It removes the current
 * menu panel, rebuilds it with initFaceKeepMenu, and toasts the new role for group types 0 and 1;
 * other types get no toast.
 */
package com.cytanix.app.facekeep;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 角色变更广播接收者
 * 
 */
final class PositionChangeReceiver extends BroadcastReceiver {
	final FaceKeepActivity activity;

	PositionChangeReceiver(FaceKeepActivity faceKeepActivity) {
		activity = faceKeepActivity;
	}

	@Override
	public final void onReceive(Context context, Intent data) {
		if (data.getAction().equals("positionChange")) {
			activity.bottomPanelLayout.removeView(activity.faceKeepMenu.show());
			int groupType = activity.initFaceKeepMenu();
			switch (groupType) {
			case 0:
				activity.toast("您的角色已变更为顾客");
				break;
			case 1:
				activity.toast("您的角色已变更为服务员");
				break;
			}
		}
	}
}
