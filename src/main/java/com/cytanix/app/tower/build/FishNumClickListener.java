/*
 * Confirm handler for the fish-amount dialog on the build screen. It validates a minimum that
 * depends on type and then stores the number in fishCount.
 */
package com.cytanix.app.tower.build;

import android.view.View;

import com.cytanix.app.tower.dialog.TowerNumberDialog;

/** 鱼克数监听器  */
final class FishNumClickListener implements View.OnClickListener {
	
	final TowerSettingActivity activity;
	final int type;
	final TowerNumberDialog dialog;
	
	FishNumClickListener(TowerSettingActivity activity, int type, TowerNumberDialog dialog) {
		this.activity = activity;
		this.type = type; 
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Type 0 (tower cursor 0) needs at least topFloor * 100, so topFloor 20 requires 2000. Any
		// other type needs at least 10000.
		if (type == 0) {
			if (dialog.getNumber() < activity.topFloor * 100) {
				activity.toast("输入克数至少" + activity.topFloor * 100 + "g");
				return;
			}
		} else {
			if(dialog.getNumber() < 10000) {
				activity.toast("输入克数至少10000g");
				return;
			}
		}
		// Reached only after validation; the early returns keep the dialog open.
		activity.fishCount = dialog.getNumber();
		activity.fishNumView.setText("" + activity.fishCount);
		dialog.dismiss();
	}

}
