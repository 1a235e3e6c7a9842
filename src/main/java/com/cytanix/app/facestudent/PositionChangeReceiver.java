/*
 * Rebuilds the chat activity's bottom panels when a "positionChange" broadcast arrives. It removes
 * the old gift panel view, then calls onPostInit, which reads the group role again, and shows a
 * toast.
 */
package com.cytanix.app.facestudent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytanix.util.data.QuanGroupDao;

final class PositionChangeReceiver extends BroadcastReceiver {

	final FacestudentChatActivity activity;

	PositionChangeReceiver(FacestudentChatActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Matches the same action the activity registered this receiver for; a null intent is
		// ignored.
		if (intent != null && "positionChange".equals(intent.getAction())) {
			if(activity.giftPanel != null){
				activity.bottomPanelLayout.removeView(activity.giftPanel.getView());
			}
			String ttt = "onSelectionConfirmReceivers2 roleEx:" + QuanGroupDao.getGroupAttribType((Context) activity.application, activity.chatParams.lGroup);

			// onPostInit replaces the chat type view itself and adds a new gift panel built from
			// the current role.
			activity.onPostInit();

			activity.toast("您的学鱼按钮权限已变化");
		}
	}
}
