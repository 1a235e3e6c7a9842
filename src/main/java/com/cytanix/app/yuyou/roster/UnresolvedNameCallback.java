/*
 * Lookup step for RoomMemberLoader's blank-named members. It copies and clears unresolvedMembers,
 * then fetches each code's detail through FriendDataHelper.getPlayerDetail. Still-blank codes are
 * passed on to pendingCallMembers for PendingMemberCallback. At least one found name starts the
 * owner's refresher, so the list and captions are rebuilt.
 */
package com.cytanix.app.yuyou.roster;

import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

final class UnresolvedNameCallback implements ControlAction {
	
	private RoomMemberLoader owner;
	
	UnresolvedNameCallback(RoomMemberLoader owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void execute() {
		ArrayList<Long> members = new ArrayList<Long>();
		members.addAll(owner.unresolvedMembers);
		owner.unresolvedMembers.clear();
		int c = 0;
		for(long entry : members){
			// The cap counts successes. With 250 queued codes that all resolve, only the first 200
			// are fetched, and the other 50 wait until a later execute queues them again.
			if(c == 200){
				break;
			}
			String ddd = FriendDataHelper.getPlayerDetail(owner.activity, entry).content;
			if(StringHelper.isBlank(ddd)){
				owner.pendingCallMembers.add(entry);
			}else{
				c++;
			}
		}
		if(c > 0){
			owner.refresher.start();
		}
		// The pending helper is created on first need and reused; the list keeps codes from
		// earlier passes.
		if(owner.pendingCallMembers.size() > 0){
			if(owner.pendingCallMemberLoader == null){
				owner.pendingCallMemberLoader = new RunControlHelper(owner.activity, new PendingMemberCallback(owner));
			}
			owner.pendingCallMemberLoader.start();
		}
	}

}
