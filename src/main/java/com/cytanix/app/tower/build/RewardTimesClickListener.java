/*
 * Confirm handler for the reward-multiplier dialog. It accepts 1 to 10 inclusive and stores the
 * value in rewardTimes and rewardTimesView.
 */
package com.cytanix.app.tower.build;

import android.view.View;

import com.cytanix.app.tower.dialog.TowerNumberDialog;

/** 奖励倍数监听器  */
final class RewardTimesClickListener implements View.OnClickListener {
	
	final TowerSettingActivity activity;
	final TowerNumberDialog dialog;
	
	RewardTimesClickListener(TowerSettingActivity activity, TowerNumberDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Both bounds are checked: 0 and 11 are rejected, while 1 and 10 are stored.
		if(dialog.getNumber() <= 0 || dialog.getNumber() > 10) {
			activity.toast("输入值在 " + 1 + "～" + "10");
		} else {
			activity.rewardTimes = dialog.getNumber();
			activity.rewardTimesView.setText("" + activity.rewardTimes);
			dialog.dismiss();
		}
	}

}
