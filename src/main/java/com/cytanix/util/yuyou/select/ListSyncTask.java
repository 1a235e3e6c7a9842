/*
 * A ControlAction that passes the loader's syncIds to StringHelper.removeMatching with argument 4,
 * and starts the loader's refresher, if one is set, when that call returns zero.
 */
package com.cytanix.util.yuyou.select;

import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.StringHelper;

final class ListSyncTask implements ControlAction {

	final FriendLoader owner;
	
	ListSyncTask(FriendLoader owner) {
		this.owner = owner;
	}
	
	@Override
	public final void execute() {
		int result = new StringHelper(this.owner.context).removeMatching(this.owner.syncIds, 4);
		if (result == 0 && this.owner.refresher != null) {
			this.owner.refresher.start();
		}
	}
	
}
