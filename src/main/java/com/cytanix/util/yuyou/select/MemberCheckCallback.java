/*
 * A follow-up step for room members still lacking profiles. It passes loadedIds to
 * StringHelper.removeMatching with limit 4. On a zero result it restarts the requester helper
 * given to RoomMemberSelector, when there is one.
 */
package com.cytanix.util.yuyou.select;

import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.StringHelper;

final class MemberCheckCallback implements ControlAction {
	
	private final RoomMemberSelector outer;

	MemberCheckCallback(RoomMemberSelector roomMemberSelector) {
		this.outer = roomMemberSelector;
	}

	@Override
	public void execute() {
		StringHelper helper = new StringHelper(outer.host);
		int result = helper.removeMatching(outer.loadedIds, 4);

		if (result == 0 && outer.owner != null) {
			outer.owner.start();
		}
	}

}
