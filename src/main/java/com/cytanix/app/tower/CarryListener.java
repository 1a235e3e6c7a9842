/*
 * Checks the type and amount confirmed in the level dialog and, if they pass, starts request 4
 * with a BuildTask that reads this listener's activity and profile.
 */
package com.cytanix.app.tower;

import com.cytanix.app.tower.dialog.PresaveConfirmCallback;
import com.cytanix.app.tower.dialog.PresaveLevelDialog;
import com.cytanix.util.struct.profile.Profile;

final class CarryListener implements PresaveConfirmCallback {
	
	final TowerActivity activity;
	final PresaveLevelDialog room;
	final Profile info;
	
	CarryListener(TowerActivity activity, PresaveLevelDialog room, Profile info) {
		this.activity = activity;
		this.room = room;
		this.info = info;
	}
	
	@Override
	public void onConfirm(int type, int amount) {
		if (amount == 0) {
			activity.toastNow("携带数量不能为0");
			return;
		}
		// The stock check covers only material types 0 and 1. Any other material type goes
		// straight to the request.
		if (room.getMaterialType() == 1 && room.getMaterialAmount() == 0) {
			activity.toast("您当前没有木头");
			return;
		}
		if (room.getMaterialType() == 0 && room.getMaterialAmount() == 0) {
			activity.toast("您当前没有木头");
			return;
		}
		activity.startNet(4, new BuildTask(this, type, amount));
	}
	
}
