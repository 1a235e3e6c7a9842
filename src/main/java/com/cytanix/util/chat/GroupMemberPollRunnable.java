/*
 * Polls the database once a second until the group's member count reaches the count recorded at
 * creation and sendMsgRightNow is true. It then posts SendPendingMessageRunnable to the activity's
 * handler, whether the wait succeeded or timed out.
 */
package com.cytanix.util.chat;

import com.cytanix.util.data.QuanGroupDao;

final class GroupMemberPollRunnable implements Runnable {
	final ChatActivity activity;
	GroupMemberPollRunnable(ChatActivity activity) { this.activity = activity; }
	public final void run() {
		boolean isEnough = false;
		long begin = System.currentTimeMillis();
		do {
			try {
				//数据库中群成员数量大于新建群时送的数量，则群已更新；最多等待30秒
				if(System.currentTimeMillis() - begin > 1000 * 30){
					break;
				}
				isEnough = QuanGroupDao.isGroupNumReached(activity, activity.chatParams.lGroup, activity.chatParams.newGroupMembersCount);
				Thread.sleep(1000);
			} catch (Exception e) {
				String msg = "Exception:" + e;
			}
		} while (!activity.chatParams.sendMsgRightNow || !isEnough);
		activity.handler.post(new SendPendingMessageRunnable(this));
	}
}
