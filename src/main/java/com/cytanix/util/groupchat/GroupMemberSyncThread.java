/*
 * Calls setRoomLevel with level 0 on a background thread, but only when the group is marked
 * loaded. With notifyResult set, the result is posted as handler message 13 for handleMessage to
 * toast; scheduleScroll starts it without notifying.
 */
package com.cytanix.util.groupchat;

import android.os.Message;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.QuanGroupDao;

final class GroupMemberSyncThread extends Thread {
	
	final GroupChatActivity activity;
	final boolean notifyResult;
	
	GroupMemberSyncThread(GroupChatActivity activity, boolean notifyResult) {
		this.activity = activity;
		this.notifyResult = notifyResult;
	}
	
	@Override
	public final void run() {
		if (QuanGroupDao.isGroupLoaded(activity.application, activity.chatParams.lGroup)) {
			int result = new RoomSyncer(activity.application).setRoomLevel(activity.chatParams.lGroup, (byte) 0);
			if (this.notifyResult) {
				Message msg = new Message();
				msg.what = 13;
				msg.arg1 = result;
				activity.handler.sendMessage(msg);
			}
		}
	}
}
