/*
 * Click handler that stores the dialog's value in extraReward and extraRewardText when it is at
 * least 70. Otherwise it shows a toast and leaves the dialog open.
 */
package com.cytanix.app.tower.build;

import android.view.View;
import com.cytanix.app.tower.dialog.TowerNumberDialog;

final class TowerRewardInputListener implements View.OnClickListener {

	final TowerEntitySettingActivity activity;
	final TowerNumberDialog dialog;
	
	TowerRewardInputListener(TowerEntitySettingActivity activity, TowerNumberDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (dialog.getNumber() < 70) {
			activity.toast("奖励克数不能小于70g");
			return;
		}
		activity.extraReward = dialog.getNumber();
		activity.extraRewardText.setText("" + activity.extraReward);
		dialog.dismiss();
	}

}
