/*
 * Confirm handler for the redirect prompt in RefreshGameTask. It fills ChatParams from the task's
 * message session and group, the current account code and the group name as title. It then opens
 * GroupChatsActivity with those params under the extra key ChatParams, and the activity is reused
 * if it is already on top.
 */
package com.cytanix.app.yuxin.game.cardcache;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuxin.GroupChatsActivity;
import com.cytanix.util.chat.params.ChatParams;

final class GroupChatClickListener implements View.OnClickListener {
	final RefreshGameTask outer;
	final String groupName;

	GroupChatClickListener(RefreshGameTask outer, String groupName) {
		this.outer = outer;
		this.groupName = groupName;
	}

	@Override
	public final void onClick(View v) {
		ChatParams params = new ChatParams();
		params.sSession = outer.message.sSession;
		params.lSenderCode = outer.appContext.getAccountCode();
		params.lGroup = outer.message.lGroup;
		params.strTile = groupName;
		params.chatType = 0;

		Intent intent = new Intent();
		intent.putExtra("ChatParams", params);
		intent.setClass(outer.activity, GroupChatsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		outer.activity.startActivity(intent);
	}
}
