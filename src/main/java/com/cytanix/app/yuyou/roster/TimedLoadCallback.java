/*
 * Re-syncs a room whose stored member count exceeds the rows held locally and that is not marked
 * loaded, then reloads the time-grouped list.
 */
package com.cytanix.app.yuyou.roster;

import android.content.Context;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.yuyou.ControlAction;

final class TimedLoadCallback implements ControlAction {
	
	final TimedMemberLoader context;
	
	TimedLoadCallback(TimedMemberLoader context) {
		this.context = context;
	}
	
	@Override
	public void execute() {
		int proceed = -1;
		if (context.memberCount > QuanGroupDao.getMemberCount(context.host, context.roomId)
				&& !QuanGroupDao.isGroupLoaded((Context) context.host, context.roomId)) {
			proceed = new RoomSyncer(context.host).refreshRoom(context.roomId);
		}
		// proceed stays -1 when either check fails; only a refreshRoom result of 0 starts a
		// reload.
		if (proceed == 0) {
			context.refreshTask.start();
		}
	}
}
