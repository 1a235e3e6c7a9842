/*
 * Handles the action button on a message row by reading the ChatItem in the view's tag and
 * branching on its belong value. Values 2, 4, 15 and 16 start the matching request on
 * YuyouMessageActivity, 3 opens a one-to-one chat, and 17 calls joinFishBar. Any other belong
 * value does nothing.
 */
package com.cytanix.app.yuxin.tradefri;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cytanix.app.yuxin.PersonChatActivity;
import com.cytanix.app.yuyou.roster.ChatItem;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.FriendDataHelper;

/**
 * 消息处理逻辑
 */
final class MessageActionListener implements View.OnClickListener {

	final YuyouMessageActivity activity;
	
	MessageActionListener(YuyouMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Object tag = view.getTag();
		// Views whose tag is not a ChatItem are ignored.
		if (null == tag || !(tag instanceof ChatItem)) {
			return;
		}
		ChatItem cm = (ChatItem) tag;
		if (cm.belong == 2) {
			YuyouMessageActivity.requestAddFriend(activity, cm);
		} else if (cm.belong == 3) {
			// Only states 3 and 4 open a chat; in any other state the tap does nothing.
			if (cm.state == 3 || cm.state == 4) {
				long user = cm.senderCode;
				ChatParams params = new ChatParams();
				// The chat uses session 1 and group 0 with the sender as peer, and its title is
				// the sender's stored friend name.
				params.sSession = 1;
				params.lSenderCode = user;
				params.lGroup = 0;
				params.strTile = FriendDataHelper.getFriendName(activity.application, user);

				Intent intent = new Intent(activity, PersonChatActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ChatParams", params);
				intent.putExtras(bundle);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(intent);
			}
		} else if (cm.belong == 4) {
			YuyouMessageActivity.requestAccept(activity, cm);
		} else if (cm.belong == 15) {
			YuyouMessageActivity.requestRemove(activity, cm);
		} else if (cm.belong == 16) {
			YuyouMessageActivity.requestBlock(activity, cm);
		} else if (cm.belong == 17) {
			// belong 17 acts only while state is 0.
			if (cm.state == 0) {
				YuyouMessageActivity.joinFishBar(activity, cm);
			}
		}
	}
}
