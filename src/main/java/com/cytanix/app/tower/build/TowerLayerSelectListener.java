/*
 * Click handler for an AddLevelDialog that rejects counts of 0 or below. Otherwise it hands the
 * count to activity.submitValue and closes the dialog.
 */
package com.cytanix.app.tower.build;

import android.view.View;
import com.cytanix.app.tower.dialog.AddLevelDialog;

final class TowerLayerSelectListener implements View.OnClickListener {

	final TowerMessageActivity activity;
	final AddLevelDialog dialog;
	
	TowerLayerSelectListener(TowerMessageActivity activity, AddLevelDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if(dialog.getNumber() <= 0) {
			activity.toast("输入层数必须大于0");
		} else {
			activity.submitValue(dialog.getNumber());
			dialog.dismiss();
		}
	}

}
