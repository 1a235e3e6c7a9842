/*
 * Click handler that accepts a reward multiple from 1 to 10 inclusive, stores it in rewardMultiple
 * and rewardTimesText, and closes the dialog. Any other value shows a toast and keeps the dialog
 * open.
 */
package com.cytanix.app.tower.build;

import android.view.View;
import com.cytanix.app.tower.dialog.TowerNumberDialog;

final class TowerLevelInputListener implements View.OnClickListener {
	
	final TowerEntitySettingActivity activity;
	final TowerNumberDialog dialog;
	
	TowerLevelInputListener(TowerEntitySettingActivity activity, TowerNumberDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		
		
		if (dialog.getNumber() > 0 && dialog.getNumber() <= 10) {
			activity.rewardMultiple = dialog.getNumber();
			activity.rewardTimesText.setText("" + activity.rewardMultiple);
			dialog.dismiss();
		} else {
			activity.toast("输入值在 1～10");
		}
			
	}

}
