/*
 * Sends a room application for the group named in a ChatItem under the user's own info name, and
 * reports the result on the message screen. onResult clears pendingBlock. On code 0 or 30 it also
 * calls markFriendReadBySenderGroup for that sender and group, with 16 and 1 as the other
 * arguments.
 */
package com.cytanix.app.yuxin.tradefri;

import com.cytanix.app.yuyou.roster.ChatItem;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 群申请
 */
final class GroupApplyTask implements NetCallback {

	final YuyouMessageActivity activity;
	final ChatItem message;

	GroupApplyTask(YuyouMessageActivity activity, ChatItem message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final Object request() {
		String record = FriendDataHelper.getInfoName(activity.application);
		// Applies to the message's group under the user's own name.
		return new RoomSyncer(activity.application).applyRoom(message.groupCode, record, 2, null);
	}

	@Override
	public final void onResult(int token, Object object) {
		activity.pendingBlock = false;
		// Code 30 updates the stored message just as success does, and only the toast differs. Any
		// other outcome shows the failure toast and leaves the stored messages as they were.
		if (token == 0) {
			int code = (Integer) object;
			if (code == 0) {
				activity.toastNow("已同意请求");
				ChatMessageDao.markFriendReadBySenderGroup(activity.application, message.senderCode, 16, message.groupCode, 1);
				return;
			} else if (code == 30) {
				activity.toastNow("已是该群成员");
				ChatMessageDao.markFriendReadBySenderGroup(activity.application, message.senderCode, 16, message.groupCode, 1);
				return;
			}
		}
		activity.toastNow("发送失败");
	}

}
