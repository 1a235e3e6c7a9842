/*
 * Network task that removes one member from the fragment's room and toasts whether it worked; it
 * does not reload the list itself.
 */
package com.cytanix.app.yuqun.member;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.widget.utils.NetCallback;

final class YuqunMemberRemoveTask implements NetCallback {

	final YuqunMemberByBaseFragment fragment;
	
	final long memberCode;
	
	YuqunMemberRemoveTask(YuqunMemberByBaseFragment fragment, long memberCode) {
		super();
		this.fragment = fragment;
		this.memberCode = memberCode;
	}
	
	@Override
	public final Object request() {
		return new RoomSyncer(fragment.activity.application).deleteRoomMember(fragment.roomCode, memberCode);
	}

	@Override
	public final void onResult(int whichTask, Object result) {
		// Success needs both whichTask 0 and a zero result; anything else is reported as a
		// failure.
		if (whichTask == 0 && (Integer) result == 0) {
			fragment.activity.toastNow("删除成功");
		} else {
			fragment.activity.toastNow("删除失败");
		}
	}
}
