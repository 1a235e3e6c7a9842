/*
 * Second-stage name lookup for NoteRoster: moves unknownIds into a local copy, asks
 * FriendDataHelper for each id's detail, and splits the ids into resolved and still pending.
 */
package com.cytanix.app.yuyou.roster;

import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.DetailInfo;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

final class NotePendingLoader implements ControlAction {
	
	final NoteRoster holder;
	NotePendingLoader(NoteRoster holder) {
		this.holder = holder;
	}

	@Override
	public final void execute() {
		ArrayList<Long> temp = new ArrayList<Long>();
		temp.addAll(holder.unknownIds);
		holder.unknownIds.clear();
		int pendingCount = 0;
		for (long fishCode : temp) {
			// Stops after 200 resolved names; ids not yet reached are neither counted nor put in
			// pendingIds.
			if (pendingCount == 200) break;
			DetailInfo info = FriendDataHelper.getPlayerDetail(holder.context, fishCode);
			if (StringHelper.isBlank(info.content)) {
				holder.pendingIds.add(fishCode);
			} else {
				pendingCount++;
			}
		}
		// Any resolved name triggers a full reload so rows pick up their real names.
		if (pendingCount > 0) {
			holder.refresher.start();
		}
		// Ids still blank go to NoteEmptyRefresher on the shared extraLoader, created on first
		// need.
		if (holder.pendingIds.size() > 0) {
			if (holder.extraLoader == null) {
				holder.extraLoader = new RunControlHelper(holder.context, new NoteEmptyRefresher(holder));
			}
			holder.extraLoader.start();
		}
	}
}
