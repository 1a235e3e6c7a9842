/*
 * Re-syncs a room whose stored member count exceeds the rows held locally and that is not marked
 * loaded, then reloads the alphabetical list.
 */
package com.cytanix.app.yuyou.roster;

import android.content.Context;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.yuyou.ControlAction;

final class PendingLoadCallback implements ControlAction {
	
	final MemberListLoader2 context;
	
	PendingLoadCallback(MemberListLoader2 context) {
		this.context = context;
	}
	
	@Override
	public void execute() {
		int loader = -1;
		if (context.memberCount > QuanGroupDao.getMemberCount(context.host, context.roomId)
				&& !QuanGroupDao.isGroupLoaded((Context) context.host, context.roomId)) {
			loader = new RoomSyncer(context.host).refreshRoom(context.roomId);
		}
		// loader stays -1 when either check fails; only a refreshRoom result of 0 starts a reload.
		if (loader == 0 && context.loadTask != null) {
			context.loadTask.start();
		}
	}
}
