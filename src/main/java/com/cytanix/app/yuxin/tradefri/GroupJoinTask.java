/*
 * Approves a join request for a group. request() packs the sender's code and display name into one
 * key entry and uploads it for the message's group with the flag set. onResult clears
 * pendingRemove and picks a toast by code. Codes 0 and 30 also mark the sender's stored messages
 * for that group, with 15 and 1 as the other arguments.
 */
package com.cytanix.app.yuxin.tradefri;

import com.cytanix.app.yuyou.roster.ChatItem;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.widget.utils.NetCallback;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 加群请求同意
 */
final class GroupJoinTask implements NetCallback {

	final YuyouMessageActivity activity;
	final ChatItem message;

	GroupJoinTask(YuyouMessageActivity activity, ChatItem message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final Object request() {
		String record = FriendDataHelper.getPlayerDisplayName(activity.application, message.senderCode);
		ArrayList<byte[]> imgs = new ArrayList<byte[]>();
		// The list sent holds a single entry, for this message's sender only.
		imgs.add(StringHelper.buildKeyBytes(message.senderCode, record));
		return new RoomSyncer(activity.application).uploadImagesFlagged(message.groupCode, imgs, true);
	}

	@Override
	public final void onResult(int token, Object object) {
		activity.pendingRemove = false;
		// As in GroupApplyTask, a nonzero token or any other code shows the failure toast without
		// touching the stored messages.
		if (token == 0) {
			int code = (Integer) object;
			if (code == 0) {
				activity.toastNow("已同意请求");
				ChatMessageDao.markFriendReadBySenderGroup(activity.application, message.senderCode, 15, message.groupCode, 1);
				return;
			} else if (code == 30) {
				activity.toastNow("你已是该群成员");
				ChatMessageDao.markFriendReadBySenderGroup(activity.application, message.senderCode, 15, message.groupCode, 1);
				return;
			}
		}
		activity.toastNow("发送失败");
	}

}
