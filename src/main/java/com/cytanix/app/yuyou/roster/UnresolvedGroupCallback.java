/*
 * Lookup step for RoomMemberGroupLoader members whose names were blank. It snapshots
 * unresolvedMembers, empties the queue, and asks FriendDataHelper.getPlayerDetail for each code.
 * Codes still blank go to pendingCallMembers, which PendingGroupCallback handles through a helper
 * created once. Any successful lookup restarts the owner's refresher so the buckets are rebuilt.
 */
package com.cytanix.app.yuyou.roster;

import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

final class UnresolvedGroupCallback implements ControlAction {
	
	private RoomMemberGroupLoader owner;
	
	UnresolvedGroupCallback(RoomMemberGroupLoader owner) {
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
			// c counts found names, not attempts. After 200 hits the rest of the snapshot is
			// skipped, and since the queue was cleared, those codes return only if a later execute
			// finds them blank again.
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
		// pendingCallMembers is not cleared here, so codes from earlier passes stay in it.
		if(owner.pendingCallMembers.size() > 0){
			if(owner.pendingCallMemberLoader == null){
				owner.pendingCallMemberLoader = new RunControlHelper(owner.activity, new PendingGroupCallback(owner));
			}
			owner.pendingCallMemberLoader.start();
		}
	}

}
