/*
 * Checks whether the room's member limit exceeds the stored member count and QuanGroupDao reports
 * the group as not loaded. If both hold, RoomSyncer refreshes the room, and a zero result restarts
 * the indexer's loader to rebuild.
 */
package com.cytanix.app.yuyou.roster;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.yuyou.ControlAction;

final class LimitRefreshCallback implements ControlAction {
	private final MemberIndexer owner;

	LimitRefreshCallback(MemberIndexer mb) {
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
			if (owner.loader != null) {
				owner.loader.start();
			}
		}
	}
}
