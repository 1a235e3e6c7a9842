package com.cytanix.util.yuyou.select;

import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

/**
 * Rechecks room members queued with blank profiles. Ids whose profile now has content trigger the
 * requester helper. Ids still blank move to loadedIds for MemberCheckCallback, which runs on a
 * lazily created loadTask.
 */
final class PendingMemberLoader implements ControlAction {
	
	private final RoomMemberSelector outer;

	PendingMemberLoader(RoomMemberSelector roomMemberSelector) {
		this.outer = roomMemberSelector;
	}

	@Override
	public void execute() {
		ArrayList<Long> ids = new ArrayList<Long>();
		ids.addAll(outer.pendingIds);
		// Snapshot and clear the shared list, so loadMembers can queue ids independently of this
		// pass.
		outer.pendingIds.clear();

		int count = 0;
		// 统计已有资料的成员，缺少资料的交由后续任务补充
		for (Long id : ids) {
			// The pass stops after 200 ids with content, and later ids in the copy are not
			// examined.
			if (count == 200) {
				break;
			}
			if (StringHelper.isBlank(FriendDataHelper.getPlayerDetail(outer.host, id).content)) {
				outer.loadedIds.add(id);
			} else {
				count++;
			}
		}
		
		// The requester helper may be null, and then no restart happens.
		if (count > 0 && outer.owner != null) {
			outer.owner.start();
		}
		
		if (outer.loadedIds.size() > 0) {
			if (outer.loadTask == null) {
				outer.loadTask = new RunControlHelper(outer.host, new MemberCheckCallback(outer));
			}
			outer.loadTask.start();
		}
	}

}
