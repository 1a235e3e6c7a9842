/*
 * Confirm handler for a number dialog on the tower detail screen. A positive number is sent to
 * addTowerValues as the first value, with 0 as the second, and then the dialog is dismissed.
 */
package com.cytanix.app.tower.build;

import android.view.View;

import com.cytanix.app.tower.dialog.TowerNumberDialog;

/** 加鱼输入监听器  */
final class AddFishGramClickListener implements View.OnClickListener {
	
	final TowerEntityMessageActivity activity;
	
	final TowerNumberDialog dialog;
	
	AddFishGramClickListener(TowerEntityMessageActivity activity, TowerNumberDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Input of 0 or less is rejected with a toast, and the dialog stays open.
		if (dialog.getNumber() <= 0) {
			activity.toast("输入克数必须大于0");
		}else{
			TowerEntityMessageActivity.addTowerValues(activity, dialog.getNumber(), 0);
			dialog.dismiss();
		}
	}

}
