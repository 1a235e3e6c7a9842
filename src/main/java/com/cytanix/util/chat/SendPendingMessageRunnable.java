package com.cytanix.util.chat;

import com.cytanix.util.chat.params.ChatConstants;
import com.cytanix.util.chat.params.MediaInfo;
import com.cytanix.util.chat.params.NameCardParams;

/**
 * Sends the message held in chatParams.obj, cast according to paramType (ChatConstants.PARAM_TYPE_SEND_*,
 * as the forward pickers set it): 1 picture path, 2 name card, 4 text, 5 video.
 */
final class SendPendingMessageRunnable implements Runnable {
	final GroupMemberPollRunnable task;
	SendPendingMessageRunnable(GroupMemberPollRunnable task) { this.task = task; }
	public final void run() {
		if (task.activity.chatParams.paramType == ChatConstants.PARAM_TYPE_SEND_TXT) { // 消息
			task.activity.sendToReceiver(0L, (String) task.activity.chatParams.obj, false);
		} else if (task.activity.chatParams.paramType == ChatConstants.PARAM_TYPE_SEND_NAME_CARD) { // 名片
			task.activity.sendNameCard((NameCardParams) task.activity.chatParams.obj);
		} else if (task.activity.chatParams.paramType == ChatConstants.PARAM_TYPE_SEND_IMG) { // picture path
			task.activity.sendPathMessage((String) task.activity.chatParams.obj, 0, null);
		} else if (task.activity.chatParams.paramType == ChatConstants.PARAM_TYPE_SEND_VIDEO) { // video
			// Any other paramType sends nothing.
			task.activity.sendMediaMessage((MediaInfo) task.activity.chatParams.obj);
		}
	}
}
