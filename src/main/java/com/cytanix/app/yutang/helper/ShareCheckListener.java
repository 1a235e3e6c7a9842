/*
 * Keeps the dialog's shareFlag in step with the share checkbox, 1 when checked and 0 when not;
 * when the bank count is below 5 it unchecks the box, shows a toast and leaves shareFlag
 * unchanged.
 */
package com.cytanix.app.yutang.helper;

import android.widget.CompoundButton;

import com.cytanix.util.data.FriendDataHelper;

final class ShareCheckListener implements CompoundButton.OnCheckedChangeListener {

	public ShareCheckListener(FishResultDialog2 dialog) {
		this.dialog = dialog;
	}

	final FishResultDialog2 dialog;

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		
		if (FriendDataHelper.getLeaveBank(dialog.activity) < 5) {
			dialog.shareCheck.setChecked(false);
			dialog.activity.toastNow("剩余鱼数不足，无法分享");
			return;
		}
		if (checked) {
			dialog.shareFlag = 1;
		} else {
			dialog.shareFlag = 0;
		}
	}
}
