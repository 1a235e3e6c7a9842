/*
 * Click handler for a number dialog that rejects zero or negative input with a toast. Otherwise it
 * passes the value as the first argument of submitValuePair, with 0 second, and closes the dialog.
 */
package com.cytanix.app.tower.build;

import android.view.View;
import com.cytanix.app.tower.dialog.TowerNumberDialog;

final class TowerBaitAddListener implements View.OnClickListener {

	final TowerMessageActivity activity;
	final TowerNumberDialog dialog;
	
	TowerBaitAddListener(TowerMessageActivity activity, TowerNumberDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (dialog.getNumber() <= 0) {
			activity.toast("输入克数必须大于0");
			return;
		}
		activity.submitValuePair(dialog.getNumber(), 0);
		dialog.dismiss();
	}

}
