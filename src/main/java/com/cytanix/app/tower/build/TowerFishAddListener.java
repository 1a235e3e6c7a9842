/*
 * Click handler for a number dialog that rejects values of 0 or below. Otherwise it passes the
 * value as the second argument of submitValuePair, with 0 first, and closes the dialog.
 */
package com.cytanix.app.tower.build;

import android.view.View;
import com.cytanix.app.tower.dialog.TowerNumberDialog;

/**
 * 文塔加鱼监听器
 *
 */
final class TowerFishAddListener implements View.OnClickListener {

	final TowerMessageActivity activity;
	final TowerNumberDialog dialog;
	
	TowerFishAddListener(TowerMessageActivity activity, TowerNumberDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (dialog.getNumber() <= 0) {
			activity.toast("输入克数必须大于0");
			return;
		}
		activity.submitValuePair(0, dialog.getNumber());
		dialog.dismiss();
	}

}
