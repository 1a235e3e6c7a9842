/*
 * Second retry step for the flat roster's pendingCallMembers. It hands the list and 4 to
 * StringHelper.removeMatching, and starts the owner's refresher only on a 0 result.
 */
package com.cytanix.app.yuyou.roster;

import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.StringHelper;

final class PendingMemberCallback implements ControlAction {
	
	private RoomMemberLoader owner;
	
	PendingMemberCallback(RoomMemberLoader owner) {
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
