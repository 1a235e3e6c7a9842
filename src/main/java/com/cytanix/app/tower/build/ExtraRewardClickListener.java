/*
 * Confirm handler for the extra-reward dialog. It stores the number in
 * TowerSettingActivity.extraReward and shows it in extraRewardView.
 */
package com.cytanix.app.tower.build;

import android.view.View;

import com.cytanix.app.tower.dialog.TowerNumberDialog;

/** 额外奖励监听器  */
final class ExtraRewardClickListener implements View.OnClickListener {
	
	final TowerSettingActivity activity;
	final TowerNumberDialog dialog;
	
	ExtraRewardClickListener(TowerSettingActivity activity, TowerNumberDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// The minimum is 70: 69 is rejected with a toast, while 70 is stored and the dialog
		// closes.
		if(dialog.getNumber() < 70) {
			activity.toast("奖励克数不能小于70g");
		} else {
			activity.extraReward = dialog.getNumber();
			activity.extraRewardView.setText("" + activity.extraReward);
			dialog.dismiss();
		}
	}

}
