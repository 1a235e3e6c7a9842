/*
 * Network task that removes a list of members from the owning activity's room and reports the
 * outcome with a toast; on success it also closes the activity.
 */
package com.cytanix.app.yuqun.member;

import java.util.ArrayList;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.widget.utils.NetCallback;

final class MemberDeleteTask implements NetCallback {
	
	final YuqunMemberDeleteFragment owner;

	final ArrayList memberCodes;

	MemberDeleteTask(YuqunMemberDeleteFragment owner, ArrayList memberCodes) {
		super();
		this.owner = owner;
		this.memberCodes = memberCodes;
	}

	@Override
	public final Object request() {
		// 只要有一个成员删除成功即返回0，否则返回-1
		int result = -1;
		// Every code is tried, even after a failure, and one zero from deleteRoomMember makes the
		// whole result 0. Example: codes [5, 7] where 5 fails and 7 succeeds give 0; an empty list
		// gives -1.
		for(int i = 0, size = memberCodes.size(); i < size; i++) {
			long memberCode = (Long) memberCodes.get(i);
			result = new RoomSyncer(owner.ownerActivity.application).deleteRoomMember(owner.ownerActivity.roomCode, memberCode) == 0 ? 0 : result;
		}
		
		return result;
	}

	@Override
	public final void onResult(int whichTask, Object result) {
		if (whichTask == 0 && (Integer) result == 0) {
			owner.ownerActivity.toastNow("删除成功");
			// busy is cleared on both branches so the fragment accepts another submission.
			owner.busy = false;
			owner.ownerActivity.finish();
		} else {
			owner.ownerActivity.toastNow("删除失败");
			owner.busy = false;
			
		}
	}
}
