/*
 * Confirms a clear request from YuquanPopupMenu: it closes the confirm dialog and starts one
 * SoilClearTask through the activity, unless a clear is already under way.
 */
package com.cytanix.app.yuquan.helper;

import android.view.View;

final class ClearConfirmClickListener implements View.OnClickListener {

	final YuquanPopupMenu parent;

	ClearConfirmClickListener(YuquanPopupMenu parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {
		parent.confirmDialog.dismiss();
		if (!parent.clearing) {
			// The flag is set before the task starts, so repeated taps while it runs start
			// nothing.
			parent.clearing = true;
			parent.activity.startNet(1, new SoilClearTask(parent));
		}
	}

}
