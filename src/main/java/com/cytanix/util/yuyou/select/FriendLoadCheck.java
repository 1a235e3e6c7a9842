/*
 * A follow-up step for friends still lacking profiles. It passes loadingIds to
 * StringHelper.removeMatching with limit 4 and restarts FriendSelector's refresh when that returns
 * zero.
 */
package com.cytanix.util.yuyou.select;

import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.StringHelper;

final class FriendLoadCheck implements ControlAction {
	
	private final FriendSelector owner;

	FriendLoadCheck(FriendSelector friendSelector) {
		this.owner = friendSelector;
	}

	@Override
	public void execute() {
		StringHelper helper = new StringHelper(owner.host);
		int result = helper.removeMatching(owner.loadingIds, 4);

		if (result == 0) {
			owner.refreshTask.start();
		}
	}

}
