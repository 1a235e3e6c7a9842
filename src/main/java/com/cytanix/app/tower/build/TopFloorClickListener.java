/*
 * Confirm handler for the top-floor dialog. It checks the 9–100 range, then checks that the fish
 * already entered covers 100 g per floor, and stores topFloor.
 */
package com.cytanix.app.tower.build;

import android.view.View;

import com.cytanix.app.tower.dialog.TowerNumberDialog;

/** 鱼塔层数监听器  */
final class TopFloorClickListener implements View.OnClickListener {
	
	final TowerSettingActivity activity;
	final TowerNumberDialog dialog;
	
	TopFloorClickListener(TowerSettingActivity activity, TowerNumberDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		int number = dialog.getNumber();
		// The range check comes first, so 8 or 101 is rejected whatever fishCount holds.
		if(number > 100 || number < 9) {
			activity.toast("输入层数必须在9~100之间");
		} else if(activity.fishCount == 0 || activity.fishCount / 100 >= number) {
			activity.topFloor = dialog.getNumber();
			activity.topFloorView.setText("" + activity.topFloor);
			dialog.dismiss();
		} else {
			activity.toast("输入鱼数不足，输入层数不能大于" + activity.fishCount / 100);
		}
	}

}
