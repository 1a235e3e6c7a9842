/*
 * On a background thread, removes the current sender's entry from the yuxin list, then that
 * sender's personal chat records. Both are keyed by lSenderCode in chatParams.
 */
package com.cytanix.util.chat;

import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.YuxinListHelper;

final class ContactRefreshThread extends Thread {
	final ChatActivity activity;
	ContactRefreshThread(ChatActivity activity) { this.activity = activity; }
	public final void run() {
		/* 更新yuxin列表中消息 */
		YuxinListHelper.deleteYuxinBySender(activity.application, activity.chatParams.lSenderCode);
		/* 更新yuxin表和yuxinchat表中消息 */
		ChatMessageDao.deletePersonChatBySender(activity.application, activity.chatParams.lSenderCode);
	}
}
