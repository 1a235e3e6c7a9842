/*
 * Same capacity follow-up as for the flat roster, but for RoomMemberGroupLoader. It rechecks the
 * stored count and, if the group is not loaded, calls RoomSyncer.refreshRoom. It restarts the
 * owner's refresher only on a 0 result.
 */
package com.cytanix.app.yuyou.roster;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.yuyou.ControlAction;

final class GroupCapacityCallback implements ControlAction {
	
	private RoomMemberGroupLoader owner;
	
	GroupCapacityCallback(RoomMemberGroupLoader owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void execute() {
		int count = QuanGroupDao.getMemberCount(owner.activity, owner.roomCode);
		int rMsg = -1;
		// Example: with capacity 50, a count of 48 goes on to the loaded check, while a count of
		// 50 or more leaves rMsg at -1.
		if(owner.roomCapacity > count){
			if(!QuanGroupDao.isGroupLoaded(owner.activity, owner.roomCode)){
				RoomSyncer roomSyncer = new RoomSyncer(owner.activity);
				rMsg = roomSyncer.refreshRoom(owner.roomCode);
			}
		}
		if(rMsg == 0){
			owner.refresher.start();
		}
	}

}
