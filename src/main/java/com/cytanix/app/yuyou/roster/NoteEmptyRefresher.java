/*
 * Follow-up step for NoteRoster: passes the still-unnamed pendingIds to
 * StringHelper.removeMatching with argument 4 and restarts the roster's refresher only when that
 * call reports 0.
 */
package com.cytanix.app.yuyou.roster;

import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.StringHelper;

final class NoteEmptyRefresher implements ControlAction {

	final NoteRoster holder;
	NoteEmptyRefresher(NoteRoster holder) {
		this.holder = holder;
	}
	
	@Override
	public final void execute() {
		final int updates = new StringHelper(holder.context).removeMatching(holder.pendingIds, 4);
		if (updates == 0) {
			holder.refresher.start();
		}
	}
}
