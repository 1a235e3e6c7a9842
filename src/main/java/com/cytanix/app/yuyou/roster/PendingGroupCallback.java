/*
 * Second retry step for group members whose details stayed blank after lookup. It passes the
 * owner's pendingCallMembers and 4 to StringHelper.removeMatching, and restarts the refresher only
 * when that returns 0.
 */
package com.cytanix.app.yuyou.roster;

import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.StringHelper;

final class PendingGroupCallback implements ControlAction {
	
	private RoomMemberGroupLoader owner;
	
	PendingGroupCallback(RoomMemberGroupLoader owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void execute() {
		int c = new StringHelper(owner.activity).removeMatching(owner.pendingCallMembers, 4);
		if(c == 0){
			owner.refresher.start();
		}
	}
}
