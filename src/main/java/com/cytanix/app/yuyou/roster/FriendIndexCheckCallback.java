/*
 * Runs under checkLoader once codes are left in loadedCodes, and restarts the owning list's loader
 * only when removeMatching with argument 4 returns zero.
 */
package com.cytanix.app.yuyou.roster;

import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.StringHelper;

final class FriendIndexCheckCallback implements ControlAction {

	final FriendIndexList owner;

	FriendIndexCheckCallback(FriendIndexList owner) {
		this.owner = owner;
	}

	@Override
	public final void execute() {
		if (new StringHelper(owner.host).removeMatching(owner.loadedCodes, 4) == 0) {
			owner.loader.start();
		}
	}
}
