/*
 * Rechecks whether the room's group size still exceeds the stored member count and whether the
 * group is not marked loaded. If both hold, it asks RoomSyncer to refresh the room, and a zero
 * result restarts the requester helper when one is present.
 */
package com.cytanix.util.yuyou.select;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.yuyou.ControlAction;

final class ZeroCountListener implements ControlAction {
	
	private final RoomMemberSelector outer;

	ZeroCountListener(RoomMemberSelector roomMemberSelector) {
		this.outer = roomMemberSelector;
	}

	@Override
	public void execute() {
		// The result stays -1 when no sync is attempted, so no restart follows.
		int result = -1;
		if (outer.memberCount > QuanGroupDao.getMemberCount(outer.host, outer.roomId) && !QuanGroupDao.isGroupLoaded(outer.host, outer.roomId)) {
			result = new RoomSyncer(outer.host).refreshRoom(outer.roomId);
		}
		
		if (result == 0 && outer.owner != null) {
			outer.owner.start();
		}
	}

}
