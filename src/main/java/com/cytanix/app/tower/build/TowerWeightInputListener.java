/*
 * Click handler that validates a fish amount for the setup screen and stores it in fishNum and
 * fishNumText.
 */
package com.cytanix.app.tower.build;

import android.view.View;
import com.cytanix.app.tower.dialog.TowerNumberDialog;

final class TowerWeightInputListener implements View.OnClickListener {

	final TowerEntitySettingActivity activity;
	final int mode;
	final TowerNumberDialog dialog;

	TowerWeightInputListener(TowerEntitySettingActivity activity, int mode, TowerNumberDialog dialog) {
		this.activity = activity;
		this.mode = mode;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Mode 0 requires 100 per floor, so topFloor 20 needs at least 2000, the same ratio
		// TowerLayerInputListener checks from the floor side. Any other mode needs at least 10000
		// regardless of floors.
		if(mode == 0) {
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
		activity.fishNum = dialog.getNumber();
		activity.fishNumText.setText("" + activity.fishNum);
		dialog.dismiss();
	}

}
