/*
 * Click handler that validates a floor count for the tower setup screen and stores it in topFloor
 * and topFloorText.
 */
package com.cytanix.app.tower.build;

import android.view.View;
import com.cytanix.app.tower.dialog.TowerNumberDialog;

final class TowerLayerInputListener implements View.OnClickListener {
	
	final TowerEntitySettingActivity activity;
	final TowerNumberDialog dialog;
	
	TowerLayerInputListener(TowerEntitySettingActivity activity, TowerNumberDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		int num = dialog.getNumber();
		// The allowed range is 9 to 100. When fishNum is set, each floor needs 100 fish, so
		// fishNum 1500 or 1550 caps the count at 15 through integer division, while fishNum 0
		// skips the cap.
		if(num > 100 || num < 9) {
			activity.toast("输入层数必须在9~100之间");
		} else if (activity.fishNum != 0 && activity.fishNum / 100 < num) {
			activity.toast("输入鱼数不足，输入层数不能大于" + activity.fishNum / 100);
		}else {
			activity.topFloor = dialog.getNumber();
			activity.topFloorText.setText("" + activity.topFloor);
			dialog.dismiss();
		}
	}

}
