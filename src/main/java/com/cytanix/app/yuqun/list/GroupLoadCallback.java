/*
 * Runs from the loader's helper: when StringHelper.countMatching over the loader's pending group
 * codes with 4 returns 0, it starts the loader's listener, if one was given.
 */
package com.cytanix.app.yuqun.list;

import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.StringHelper;

final class GroupLoadCallback implements ControlAction {

	final GroupListLoader owner;
	
	GroupLoadCallback(GroupListLoader loader) {
		owner = loader;
	}
	
	@Override
	public final void execute() {
		boolean allLoaded = new StringHelper(owner.context).countMatching(owner.groupIds, 4) == 0;
		if (allLoaded && null != owner.listener) {
			owner.listener.start();
		}
	}
	
}
