/*
 * Loads the group's info when the chat opens and stores it in the activity. It posts code 11 after
 * 100 ms when the group does not exist, or code 12 when its state is 3. For kind 2 or 3 it also
 * calls setRoomLevel with level 0 without reporting the result.
 */
package com.cytanix.util.groupchat;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.QuanGroupDao;

final class GroupInfoLoader extends Thread {

	final GroupChatActivity activity;
	
	GroupInfoLoader(GroupChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.groupInfo = QuanGroupDao.getGroupInfo(activity.application, activity.chatParams.lGroup);
		if(activity.groupInfo.exists == 0) {
			activity.handler.sendEmptyMessageDelayed(11, 100);
		} else if(activity.groupInfo.state == 3) {// 群状态
			activity.handler.sendEmptyMessageDelayed(12, 100);
		}
		if (activity.groupInfo.kind == 3 || activity.groupInfo.kind == 2) {
			new RoomSyncer(activity.application).setRoomLevel(activity.chatParams.lGroup, (byte) 0);
		}
	}

}
