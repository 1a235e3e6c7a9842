/*
 * Sorts the loader's pending groupIds: ids whose player detail has blank content go to syncIds,
 * and the rest are counted. It then starts the refresher if any were counted, and starts a list
 * load if anything waits in syncIds.
 */
package com.cytanix.util.yuyou.select;

import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

final class ResultFilterTask implements ControlAction {

	final FriendLoader owner;
	
	ResultFilterTask(FriendLoader owner) {
		this.owner = owner;
	}
	
	@Override
	public final void execute() {
		// The ids are copied before groupIds is cleared, so the loop reads the copy while the
		// shared list is already empty.
		ArrayList<Long> tempGroupIds = new ArrayList<Long>();
		tempGroupIds.addAll(this.owner.groupIds);
		this.owner.groupIds.clear();
		
		// Only ids with content count toward the cap of 200. Example: 250 ids, all with content,
		// means 200 are counted and the loop stops, so the last 50 are neither counted nor queued.
		int max = 200, count = 0;
		for (Long userCode : tempGroupIds) {
			if (count == max) {
				break;
			}
			if (StringHelper.isBlank(FriendDataHelper.getPlayerDetail(this.owner.context, userCode).content)) {
				this.owner.syncIds.add(userCode);
			} else {
				count++;
			}
		}
		
		if (count > 0 && this.owner.refresher != null) {
			this.owner.refresher.start();
		}
		
		if (this.owner.syncIds.size() > 0) {
			FriendLoader.startListLoader(this.owner);
		}
	}
	
}
