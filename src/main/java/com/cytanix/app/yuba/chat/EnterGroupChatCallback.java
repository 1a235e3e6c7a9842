/*
 * Network task run when a message row is tapped: request notifies the club about the target group,
 * and onResult either opens that group's chat or maps the returned code to a toast. On success it
 * builds chat parameters from the message, falls back to a locally stored title when the message
 * has no name, marks the group's messages read and starts the chat screen. Any code without its
 * own message ends in a general failure toast.
 */
package com.cytanix.app.yuba.chat;

import android.content.Intent;
import android.text.TextUtils;

import com.cytanix.app.yuba.msg.ClubSync;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.ClubDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.groupchat.GroupInfo;
import com.cytanix.util.struct.protocol.Profile;
import com.cytanix.util.widget.utils.NetCallback;

final class EnterGroupChatCallback implements NetCallback {
	
	final FishClubGroupMsgActivity activity;
	
	final Profile msg;
	
	EnterGroupChatCallback(FishClubGroupMsgActivity activity, Profile msg) {
		this.activity = activity;
		this.msg = msg;
	}
	
	@Override
	public final Object request() {
		ClubSync sync = new ClubSync(activity.application);
		return sync.notifyClubGroup(activity.groupCode, msg.groupCode);
	}
	
	@Override
	public final void onResult(int what, Object object) {
		if (what == 0 && object != null) {
			int result = object.hashCode();
			if (result == 0) {
				ChatParams chatParam = new ChatParams();
				chatParam.sSession = 28;
				chatParam.lSenderCode = msg.senderCode;
				chatParam.lGroup = msg.groupCode;
				chatParam.strTile = msg.name;
				
				// A title lookup happens only when the message carries no name; otherwise title
				// stays null and is replaced by strTile below.
				String title = null;
				if (chatParam != null) {
					if (TextUtils.isEmpty(chatParam.strTile)) {
						title = "";
						GroupInfo groupInfo = QuanGroupDao.getGroupInfo(activity.application, chatParam.lGroup);
						// Only for a group chat session whose stored group exists, the order is:
						// stored name, then the group code as text when key is 0, then the friend
						// name of key with a group suffix, then a fixed default; an unnamed group
						// with key 0 and code 1234 gets the title 1234.
						if (ChatParams.isGroupChat(activity.application, chatParam.sSession) && groupInfo.exists > 0) {
							title = TextUtils.isEmpty(groupInfo.name) ? 
									(groupInfo.key == 0) ? ("" + chatParam.lGroup) : 
										(((title = FriendDataHelper.getFriendName(activity.application, groupInfo.key)) == null || title.isEmpty()) ? 
												"鱼群" : (title + "的群")) : groupInfo.name;
						}
					}
				}
				// If the lookup produced nothing, for example outside a group chat, the message's
				// own name is kept.
				if(TextUtils.isEmpty(title)) title = chatParam.strTile;
				chatParam.strTile = title;
				
				// The group's messages are marked read before switching screens.
				ClubDao.markMessageRead(activity.application, chatParam.lGroup);
				
				chatParam.isVisitorAndDelGroup = true;
				
				Intent intent = new Intent();
				intent.putExtra("ChatParams", chatParam);
				intent.setClass(activity, FishClubChatActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(intent);
				return;
			} else if (result == 1810) {
				activity.toast("该鱼吧已关闭");
				return;
			} else if (result == 28) {
				activity.toast("该群不存在");
				return;
			} else if (result == 2101) {
				activity.toast("您未购买该群门票");
				return;
			} else if (result == 76) {
				activity.toast("门票已过期");
				return;
			} else if (result == 5) {
				activity.toast("您没有权限进入该群");
				return;
			} else if (result == 74) {
				activity.toast("该群人员已满，请稍候再试");
				return;
			} else if (result == 37) {
				activity.toast("您没有权限进入该群");
				return;
			}
			// Reached for any other non-zero code; a non-zero what or a missing object shows
			// nothing at all.
			activity.toast("进入聊天室失败");
		}
	}
}
