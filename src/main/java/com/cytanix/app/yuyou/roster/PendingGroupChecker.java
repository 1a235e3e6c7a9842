/*
 * Action for GroupLoader's pending helper: it starts the main group load again only when
 * StringHelper.countMatching on pendingIds with 4 returns 0.
 */
package com.cytanix.app.yuyou.roster;

import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.StringHelper;

final class PendingGroupChecker implements ControlAction {
	final GroupLoader owner;

	PendingGroupChecker(GroupLoader owner) {
		this.owner = owner;
	}

	@Override
	public final void execute() {
		if (new StringHelper(owner.context).countMatching(owner.pendingIds, 4) == 0) {
			owner.loader.start();
		}
	}
}
