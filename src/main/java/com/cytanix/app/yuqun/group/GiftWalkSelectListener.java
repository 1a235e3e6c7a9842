/*
 * Handles taps in the pinned group list. A tap in section 1 is refused with a toast. Any other tap
 * stores the tapped group's code and shows one reused WalkDialog, whose confirm reads groupCode
 * back through GiftWalkDialogCallback.
 */
package com.cytanix.app.yuqun.group;

import com.cytanix.app.yuzai.widget.dialog.WalkDialog;
import com.cytanix.util.yuyou.SectionItemClickListener;

final class GiftWalkSelectListener extends SectionItemClickListener {

	final YuqunGroupByGiftWalkActivity activity;
	/**
	 * GiftWalkDialogCallback reads this on confirm, so it is set before the dialog is shown.
	 */
	long groupCode;
	private WalkDialog dialog;
	
	GiftWalkSelectListener(YuqunGroupByGiftWalkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSectionItemClick(int section, int position) {
		if (section == 1) {
			activity.toastNow("不能选择关闭遛崽功能的群");
		} else {
			groupCode = activity.adapter.getChildAt(section, position).groupCode;
			if (dialog == null) {
				dialog = new WalkDialog(activity, new GiftWalkDialogCallback(this));
				dialog.showPondWalk();
				dialog.show();
			} else {
				// A reused dialog gets its old input cleared. A tap while it is showing only
				// updates groupCode.
				if (!dialog.isShowing()) {
					dialog.setInputText("");
					dialog.show();
				}
			}
		}
	}
	
}
