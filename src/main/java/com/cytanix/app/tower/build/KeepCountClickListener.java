/*
 * Confirm handler for the fixed-keep dialog. A positive number becomes
 * TowerSetKeepActvity.defaultKeep and is shown in setTimesText.
 */
package com.cytanix.app.tower.build;

import android.view.View;

import com.cytanix.app.tower.dialog.TowerNumberDialog;

/** 固定余留输入监听器  */
final class KeepCountClickListener implements View.OnClickListener {
	
	final TowerSetKeepActvity activity;
	final TowerNumberDialog dialog;
	
	KeepCountClickListener(TowerSetKeepActvity activity, TowerNumberDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		int number = dialog.getNumber();
		// Zero or a negative value shows a toast, and the dialog stays open.
		if(number <= 0) {
			activity.toast("输入值必须大于0");
		} else {
			activity.defaultKeep = number;
			activity.setTimesText.setText("" + number);
			dialog.dismiss();
		}
	}

}
