/*
 * Passes the ClubRoster's pending ids and 4 to StringHelper.removeMatching and restarts its
 * refresher when that returns 0; the refresher must exist at that point.
 */
package com.cytanix.app.yuyou.roster;

import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.StringHelper;

final class ListRefreshListener implements ControlAction {
	
	final ClubRoster owner;
	
	ListRefreshListener(ClubRoster owner) {
		this.owner = owner;
	}
	
	@Override
	public void execute() {
		if (new StringHelper(owner.context).removeMatching(owner.pendingIds, 4) == 0) {
			owner.refresher.start();
		}
	}

}
