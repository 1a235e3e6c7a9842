/*
 * Creates the bottom menu popup of YuquanImageActivity on the first click and toggles it on later
 * clicks. The menu type is activity.type when the signed-in account owns the cycle and the current
 * page is past 0, and 129 otherwise. The offset is the main layout's height minus the clicked
 * view's height.
 */
package com.cytanix.app.yuquan.image;

import android.view.Gravity;
import android.view.View;

/**
 * 弹出菜单开关
 */
final class PopupToggleClickListener implements View.OnClickListener {
	final YuquanImageActivity activity;

	PopupToggleClickListener(YuquanImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		final int position = activity.pageLayer.getCurrentItem();
		final int offset = activity.mainLayout.getHeight() - v.getHeight();

		if (activity.menuPopup == null) {
			if (activity.msgCodes.length > 0 && position > 0) {
				if (activity.fieldCycle.ownerCode == activity.application.getAccountCode()) {
					// 自己的图片列表
					YuquanImageActivity.createMenuPopup(activity, offset, activity.type);
				} else {
					// 别人的图片列表
					YuquanImageActivity.createMenuPopup(activity, offset, 129);
				}
			} else if (activity.msgCodes.length > 0 && position == 0) {
				YuquanImageActivity.createMenuPopup(activity, offset, 129);
			}
		}

		// 切换弹出菜单的显示
		if (activity.menuPopup.isShowing()) {
			activity.menuPopup.dismiss();
		} else {
			activity.menuPopup.showAtLocation(activity.mainLayout, Gravity.BOTTOM, 0, 0);
		}
	}
}
