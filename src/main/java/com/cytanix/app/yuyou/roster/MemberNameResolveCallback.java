/*
 * Copies and clears MemberListLoader's nameless ids, then fetches each one's player detail through
 * FriendDataHelper. A found name counts as solved and reloads the list, while ids that are still
 * blank go to pendingIds and start MemberCheckCallback.
 */
package com.cytanix.app.yuyou.roster;

import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

final class MemberNameResolveCallback implements ControlAction {

	private final MemberListLoader owner;

	MemberNameResolveCallback(MemberListLoader mb) {
		this.owner = mb;
	}

	@Override
	public final void execute() {
		ArrayList<Long> noNames = new ArrayList<Long>();
		noNames.addAll(owner.noNameIds);
		owner.noNameIds.clear();
		
		int canSolve = 0;
		for (long memberId : noNames) {
			// After 200 solved ids the loop stops, and the remaining copied ids are not queued
			// anywhere.
			if (canSolve == 200) {
				break;
			}
			if (StringHelper.isBlank(FriendDataHelper.getPlayerDetail(owner.context, memberId).content)) {
				owner.pendingIds.add(memberId);
			} else {
				canSolve++;
			}
		}
		
		if (canSolve > 0) {
			owner.loader.start();
		}
		
		if (owner.pendingIds.size() > 0) {
			if (owner.checkLoader == null) {
				owner.checkLoader = new RunControlHelper(owner.context, new MemberCheckCallback(owner));
			}
			owner.checkLoader.start();
		}
	}
}
