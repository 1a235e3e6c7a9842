/*
 * Refreshes a room through RoomSyncer when the stored member count is below limit and the group is
 * not yet loaded, then restarts RoomMemberIndex's refresh when the result is 0.
 */
package com.cytanix.app.yuyou.roster;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.yuyou.ControlAction;

final class MemberCountListener implements ControlAction {

	final RoomMemberIndex owner;
	
	MemberCountListener(RoomMemberIndex owner) {
		this.owner = owner;
	}
	
	@Override
    public void execute() {
		int resultCode = -1;
		// limit stays 0 when there is no group record, so this test cannot pass for a non-negative
		// count.
		if (owner.limit > QuanGroupDao.getMemberCount(owner.context, owner.roomId)) {
			if (!QuanGroupDao.isGroupLoaded(owner.context, owner.roomId)) {
				resultCode = new RoomSyncer(owner.context).refreshRoom(owner.roomId);
            }
        }
        if (resultCode == 0) {
			if (owner.refresher != null) {
				owner.refresher.start();
			}
		}
	}
	
}
