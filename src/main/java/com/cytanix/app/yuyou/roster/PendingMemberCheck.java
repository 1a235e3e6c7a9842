/*
 * Drains room.unknownIds into a local copy, sends ids whose player detail is still blank to
 * room.pendingIds, and counts the ids that now have a name.
 */
package com.cytanix.app.yuyou.roster;

import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

final class PendingMemberCheck implements ControlAction {
	
	final ClubRoster room;
	
	PendingMemberCheck(ClubRoster room) {
		super();
		this.room = room;
	}
	
	@Override
	public void execute() {
		ArrayList<Long> unknownIds = new ArrayList<Long>();
		unknownIds.addAll(room.unknownIds);
		room.unknownIds.clear();
		int handle = 0;
		for (long id : unknownIds) {
			// Counting stops at 200 found names; any ids after that are dropped, since unknownIds
			// was already cleared.
			if (handle == 200)
				break;
			if (StringHelper.isBlank(FriendDataHelper.getPlayerDetail(room.context, id).content)) {
				room.pendingIds.add(id);
			} else {
				handle++;
			}
		}
		// Any found name restarts the refresher; pending ids start the extra loader.
		if (handle > 0)
			room.refresher.start();
		if (room.pendingIds.size() > 0)
			room.startExtraLoader();
	}
}
