/*
 * Passes pendingIds and the value 4 to StringHelper.removeMatching, and reloads the time-grouped
 * list only when that call returns 0.
 */
package com.cytanix.app.yuyou.roster;

import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.StringHelper;

final class TimedUnnamedLoadCallback implements ControlAction {

	final TimedMemberLoader context;

	TimedUnnamedLoadCallback(TimedMemberLoader context) {
		super();
		this.context = context;
	}

	@Override
	public void execute() {
		int gotten = new StringHelper(context.host).removeMatching(context.pendingIds, 4);
		if (gotten == 0)
			context.refreshTask.start();
	}
}
