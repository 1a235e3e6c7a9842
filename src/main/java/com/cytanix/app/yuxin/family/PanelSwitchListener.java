/*
 * Handles the switch button in the menu row: collapses the panel, keyboard and popup, then
 * animates with step 2 so the talk and voice rows come back.
 */
package com.cytanix.app.yuxin.family;

import android.view.View;

final class PanelSwitchListener implements View.OnClickListener {

	final CytanixFamilyActivity activity;

	PanelSwitchListener(CytanixFamilyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.cancelPendingTasks();
		activity.hideSoftInput();
		if(null != activity.menuPopup && activity.menuPopup.isShowing()) {
			activity.menuPopup.dismiss();
		}

		activity.startPanelAnimation(activity, activity.textLayout, false, 2);
	}

}
