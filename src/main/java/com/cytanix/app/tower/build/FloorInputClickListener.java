/*
 * Confirm handler for the add-floor number dialog. A positive number goes to addTowerValue and the
 * dialog closes; zero or less shows a toast.
 */
package com.cytanix.app.tower.build;

import android.view.View;

import com.cytanix.app.tower.dialog.TowerNumberDialog;

/** 加层输入监听器  */
final class FloorInputClickListener implements View.OnClickListener {
	
	final TowerEntityMessageActivity activity;
	final TowerNumberDialog dialog;
	
	FloorInputClickListener(TowerEntityMessageActivity activity, TowerNumberDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (dialog.getNumber() <= 0) {
			activity.toast("输入层数必须大于0");
		} else {
			// Only positive numbers reach addTowerValue.
			TowerEntityMessageActivity.addTowerValue(activity, dialog.getNumber());
			dialog.dismiss();
		}
	}

}
