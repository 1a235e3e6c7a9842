/*
 * Opens a screen for a tapped message row, using the ChatItem in the view's tag and its belong and
 * state values. belong 1 and 2 open TunyouDealActivity with the message code, 3 and 5 open the
 * sender's profile in certain states, and 4 goes through openFriendDetail. belong 15 and 16 open a
 * detail screen and a group-add screen, but only while state is 0.
 */
package com.cytanix.app.yuxin.tradefri;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuqun.add.YuqunAddActivity;
import com.cytanix.app.yuyou.YuyouDetailGeneralActivity;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.app.yuyou.roster.ChatItem;

final class MessageClickListener implements View.OnClickListener {

	final YuyouMessageActivity activity;

	MessageClickListener(YuyouMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Object tag = view.getTag();
		if (null == tag || !(tag instanceof ChatItem)) {
			return;
		}
		ChatItem cm = (ChatItem) tag;
		// A message code of 0 ends the tap with no action, whatever the belong value.
		if (cm.messageCode == 0) {
			return;
		}
		if (cm.belong == 1 || cm.belong == 2) {
			Intent intent = new Intent(activity.application, TunyouDealActivity.class);
			intent.putExtra("msgCode", cm.messageCode);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
		} else if (cm.belong == 3) {
			// belong 3 accepts states 3 and 4, while belong 5 also accepts 5; in both, a sender
			// code of 0 opens nothing.
			if (cm.state == 3 || cm.state == 4) {
				if (cm.senderCode != 0)
					YuyouNavigator.startYuyouDetail(activity, cm.senderCode);
			}
		} else if (cm.belong == 4) {
			YuyouMessageActivity.openFriendDetail(activity, cm);
		} else if (cm.belong == 5) {
			if (cm.state == 3 || cm.state == 4 || cm.state == 5) {
				if (cm.senderCode != 0)
					YuyouNavigator.startYuyouDetail(activity, cm.senderCode);
			}
		} else if (cm.belong == 15) {
			if (cm.state == 0) {
				// The sender goes under account and the group code under categoryName, with type 3
				// and the message content.
				Intent intent = new Intent(activity, YuyouDetailGeneralActivity.class);
				intent.putExtra("account", cm.senderCode);
				intent.putExtra("type", 3);
				intent.putExtra("content", cm.content);
				intent.putExtra("categoryName", cm.groupCode);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(intent);
			}
		} else if (cm.belong == 16) {
			if (cm.state == 0) {
				Intent intent = new Intent(activity, YuqunAddActivity.class);
				// The keys here are swapped relative to belong 15: the group code goes under
				// account, the sender under categoryName, and type is the boolean true.
				intent.putExtra("account", cm.groupCode);
				intent.putExtra("type", true);
				intent.putExtra("categoryName", cm.senderCode);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(intent);
			}
		}
	}
}
