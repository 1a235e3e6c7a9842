/*
 * Background step for RoomMemberIndex: it passes the owner's pending ids and 4 to
 * StringHelper.removeMatching. A result of 0 restarts the owner's refresher, if one exists.
 */
package com.cytanix.app.yuyou.roster;

import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.StringHelper;

final class ChatRefreshListener implements ControlAction {
	
	final RoomMemberIndex owner;
	
	ChatRefreshListener(RoomMemberIndex owner) {
		this.owner = owner;
	}
	
	@Override
	public void execute() {
		if (new StringHelper(owner.context).removeMatching(owner.pendingIds, 4) == 0) {
			if (owner.refresher != null) {
				owner.refresher.start();
			}
		}
	}
	
}
