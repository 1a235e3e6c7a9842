/*
 * Rechecks friends queued with blank profiles. Ids whose profile now has content trigger a
 * FriendSelector refresh. Ids still blank move to loadingIds for FriendLoadCheck, which runs on a
 * lazily created countTask.
 */
package com.cytanix.util.yuyou.select;

import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

final class PendingFriendLoader implements ControlAction {
	
	private final FriendSelector owner;

	PendingFriendLoader(FriendSelector friendSelector) {
		this.owner = friendSelector;
	}
	
	@Override
	public void execute() {
		ArrayList<Long> ids = new ArrayList<Long>();
		ids.addAll(owner.pendingIds);
		// Snapshot and clear the shared list, so a new execute can queue ids independently of this
		// pass.
		owner.pendingIds.clear();

		int count = 0;
		// 统计已有资料的好友，缺少资料的交由后续任务补充
		for (Long id : ids) {
			// The pass stops after 200 ids with content, and later ids in the copy are not
			// examined.
			if (count == 200) {
				break;
			}
			if (StringHelper.isBlank(FriendDataHelper.getPlayerDetail(owner.host, id).content)) {
				owner.loadingIds.add(id);
			} else {
				count++;
			}
		}
		
		// One refresh covers all friends resolved in this pass.
		if (count > 0) {
			owner.refreshTask.start();
		}
		
		if (owner.loadingIds.size() > 0) {
			if (owner.countTask == null) {
				owner.countTask = new RunControlHelper(owner.host, new FriendLoadCheck(owner));
			}
			owner.countTask.start();
		}
	}
}
