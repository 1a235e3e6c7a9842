/*
 * Calls StringHelper.removeMatching on the list loader's pending ids with argument 4, and when
 * that returns zero restarts MemberListLoader's loader to reload the list.
 */
package com.cytanix.app.yuyou.roster;

import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.StringHelper;

final class MemberCheckCallback implements ControlAction {
	private final MemberListLoader owner;

	MemberCheckCallback(MemberListLoader mb) {
		this.owner = mb;
	}

	@Override
	public final void execute() {
		StringHelper stringHelper = new StringHelper(owner.context);
		if (stringHelper.removeMatching(owner.pendingIds, 4) == 0) {
			owner.loader.start();
		}
	}
}
