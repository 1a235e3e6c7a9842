/*
 * Checks each code that RoomMemberIndex queued as unnamed against FriendDataHelper's player
 * detail. Codes with content count as named and trigger a refresh. Codes still without content go
 * to pendingIds, which ChatRefreshListener then processes through memberLoader, created the first
 * time it is needed.
 */
package com.cytanix.app.yuyou.roster;

import java.util.ArrayList;

import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.DetailInfo;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;

final class MissingNameListener implements ControlAction {

	final RoomMemberIndex owner;
	
	MissingNameListener(RoomMemberIndex owner) {
		this.owner = owner;
	}
	
	@Override
	public void execute() {
		ArrayList<Long> tempIds = new ArrayList<Long>();
		tempIds.addAll(owner.unnamedIds);
		owner.unnamedIds.clear();
		int count = 0;
		long item;
		for (Long temp : tempIds) {
			item = temp;
			// Only named codes count toward 200, so more codes may be examined; codes after the
			// break are dropped from this pass.
			if (count == 200) break;
			DetailInfo detail = FriendDataHelper.getPlayerDetail(owner.context, item);
			if (StringHelper.isBlank(detail.content)) {
				owner.pendingIds.add(item);
			} else {
				count++;
			}
		}
		if (count > 0) {
			if (owner.refresher != null) {
				owner.refresher.start();
			}
		}
		if (owner.pendingIds.size() > 0) {
			if (owner.memberLoader == null) {
				owner.memberLoader = new RunControlHelper(owner.context, new ChatRefreshListener(owner));
			}
			owner.memberLoader.start();
		}
	}
	
}
