/*
 * Takes the mode chosen in the add-fish mode dialog, opens the add-fish dialog in that mode, then
 * dismisses the mode dialog.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.AddFishDialog;
import com.cytanix.app.yutang.helper.AddFishModeDialog;
import com.cytanix.app.yutang.helper.ModeSelectListener3;

final class VisitorPopupSelectListener implements ModeSelectListener3 {
	
	final YutangVisitorActivity activity;
	final AddFishModeDialog dialog;
	
	VisitorPopupSelectListener(YutangVisitorActivity activity, AddFishModeDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onModeSelected(int mode) {
		// One AddFishDialog is created lazily and kept on the activity. Later picks reset it to
		// the new mode, but a pick made while it is showing leaves it unchanged.
		if (activity.loadingHelper == null) {
			activity.loadingHelper = new AddFishDialog(activity, mode);
			activity.loadingHelper.show();
		} else if (!activity.loadingHelper.isShowing()) {
			activity.loadingHelper.reset(mode);
			activity.loadingHelper.show();
		}
		dialog.dismiss();
	}

}
