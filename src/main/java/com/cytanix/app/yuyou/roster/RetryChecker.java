/*
 * Action for FriendMessageLoader's retry helper: it starts the main load again only when
 * StringHelper.removeMatching on retryIds with 3 returns 0 and the loader exists.
 */
package com.cytanix.app.yuyou.roster;

import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.StringHelper;

final class RetryChecker implements ControlAction {
	final FriendMessageLoader owner;

	RetryChecker(FriendMessageLoader owner) {
		this.owner = owner;
	}

	@Override
	public final void execute() {
		if (new StringHelper(owner.context).removeMatching(owner.retryIds, 3) == 0 && owner.loader != null) {
			owner.loader.start();
		}
	}
}
