package com.cytanix.app.circle.circlework.invite;

import android.app.Activity;
import android.os.Bundle;

import com.cytanix.app.friend.detail.ActionMenuWindow;
import com.cytanix.app.friendselect.SelectFriendActivity;

/**
 * The QR screen's menu: 0 saves the QR card as a picture, 1 sends it to friends, 2 sends it into
 * the issuer's chats. Sending goes through CircleWorkShareSelectModel with the saved card under
 * "path"; its "company" is 0 for friends and 1 (its default) for the issuer's chats.
 */
final class MorePopupListener implements ActionMenuWindow.OnActionItemClickListener {

	final CircleWorkQRCodeActivity activity;

	MorePopupListener(CircleWorkQRCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionItemClick(int index) {
		if (index == 0) {
			if (activity.saveViewAsImage(activity.qrcodeLayout, activity.qrImagePath)) {
				activity.toast("已保存到" + activity.qrImagePath);
			}
			return;
		}
		if (!activity.saveViewAsImage(activity.qrcodeLayout, activity.tempImagePath)) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("path", activity.tempImagePath);
		bundle.putInt("company", index == 1 ? 0 : 1);
		SelectFriendActivity.startSelectFriendActivity((Activity) activity, CircleWorkShareSelectModel.class, bundle);
	}
}
