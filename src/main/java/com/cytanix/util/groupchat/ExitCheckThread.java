/*
 * Runs when the chat screen is destroyed. If the group's stored status is 3, it calls setRoomLevel
 * with level 1 and posts the result to the activity handler as message 13, which handleMessage
 * turns into a toast.
 */
package com.cytanix.util.groupchat;

import android.os.Message;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.QuanGroupDao;

final class ExitCheckThread extends Thread {

	final GroupChatActivity activity;
	
	ExitCheckThread(GroupChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		boolean shouldRestore = QuanGroupDao.getGroupStatus(activity.application, activity.chatParams.lGroup) == 3;
		if(shouldRestore) {
			int result = new RoomSyncer(activity.application).setRoomLevel(activity.chatParams.lGroup, (byte) 1);
			Message msg = new Message();
			msg.what = 13;
			msg.arg1 = result;
			activity.handler.sendMessage(msg);
		}
	}

}
