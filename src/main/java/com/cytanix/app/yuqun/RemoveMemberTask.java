/*
 * Network task that deletes one member from the activity's group and reports the outcome with a
 * toast.
 */
package com.cytanix.app.yuqun;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.widget.utils.NetCallback;

/** 移除成员 */
final class RemoveMemberTask implements NetCallback {

	final YuqunBaseActivity activity;
	final long memberCode;
	
	RemoveMemberTask(YuqunBaseActivity activity, long userCode) {
		this.activity = activity;
		this.memberCode = userCode;
	}
	
	@Override
	public Object request() {
		return new RoomSyncer(activity.application).deleteRoomMember(activity.groupCode, memberCode);
	}
	
	@Override
	public void onResult(int code, Object result) {
		if (code == 0) {
			int flag = (Integer) result;
			
			if (flag == 0) {
				activity.toastNow("移除成功");
				return;
				
			} else if (flag == 47) {
				activity.toastNow("该成员已被移除");
				return;
				
			} else if (flag == 35) {
				activity.toastNow("您没有权限移除该成员");
				return;

			} else if (activity.setError(flag)) {
				return;
			}
		}
		
		activity.toastNow("移除失败");
	}
}
