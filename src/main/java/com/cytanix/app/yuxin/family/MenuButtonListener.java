/*
 * Handles the menu button, which onCreate also taps itself. It collapses the panel, keyboard and
 * popup, then starts the menu load (id 10000, matching loadRequestCode) when nothing has loaded
 * yet. Once menus are present, it refreshes the row and animates it in.
 */
package com.cytanix.app.yuxin.family;

import android.view.View;

final class MenuButtonListener implements View.OnClickListener {

	final CytanixFamilyActivity activity;

	MenuButtonListener(CytanixFamilyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.cancelPendingTasks();
		activity.hideSoftInput();
		if(null != activity.menuPopup && activity.menuPopup.isShowing()) {
			activity.menuPopup.dismiss();
		}

		if (!activity.loaded) {
			CytanixFamilyActivity.runNetaOperation(activity, 4, 10000);
		} else {
			if (null != activity.res && null != activity.res.menus && activity.res.menus.size() > 0) {
				activity.showMenus(activity.res);
				activity.startPanelAnimation(activity, activity.textLayout, false, 1);
			}
		}
	}

}
