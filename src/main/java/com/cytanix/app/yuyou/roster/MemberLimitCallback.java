/*
 * Does the same check as LimitRefreshCallback for MemberListLoader: if the room limit exceeds the
 * stored member count and the group is not loaded, RoomSyncer refreshes the room, and a zero
 * result reloads the list.
 */
package com.cytanix.app.yuyou.roster;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.yuyou.ControlAction;

final class MemberLimitCallback implements ControlAction {
	private final MemberListLoader owner;

	MemberLimitCallback(MemberListLoader mb) {
		this.owner = mb;
	}

	@Override
	public final void execute() {
		boolean r = false;
		int count = QuanGroupDao.getMemberCount(owner.context, owner.roomId);
		if (owner.memberLimit > count && !QuanGroupDao.isGroupLoaded(owner.context, owner.roomId)) {
			RoomSyncer roomSyncer = new RoomSyncer(owner.context);
			r = roomSyncer.refreshRoom(owner.roomId) == 0;
		}
		
		if (r) {
			owner.loader.start();
		}
	}
}
