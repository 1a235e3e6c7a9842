/*
 * Network task that sets the role of member lCode in group crowCode through RoomSyncer. It maps
 * the returned code to a toast and, for some codes, an activity result.
 */
package com.cytanix.app.yuyou.detail;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.widget.utils.NetCallback;

final class InviteTeacherTask implements NetCallback {
	
	final YuyouDetailTeacherActivity activity;
	
	InviteTeacherTask(YuyouDetailTeacherActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object request() {
		RoomSyncer syncer = new RoomSyncer(activity.application);
		return syncer.setMemberRole(activity.crowCode, activity.lCode, (byte) 3, (byte) 1);
	}

	@Override
	public final void onResult(int resultCode, Object result) {
		// The inviting flag is cleared first, whatever the outcome.
		activity.inviting = false;
		if (resultCode == 0) {
			// Codes 0, 2085, 31 and 5 set a result and close the activity. Code 36 and any other
			// code only toast and leave the screen open.
			int code = (int) result;
			if (code == 0) {
				activity.toastNow("邀请老师成功");
				activity.setResult(805);
				activity.finish();
			} else if (code == 2085) {
				activity.toastNow("该群已被解散了");
				activity.setResult(812);
				activity.finish();
			} else if (code == 31) {
				activity.toastNow("你已不是该群人员了");
				activity.setResult(812);
				activity.finish();
			} else if (code == 5) { // 不再具有权限
				activity.toastNow("你已没有设置权限了");
				activity.setResult(805);
				activity.finish();
			} else if (code == 36) {
				activity.toastNow("存储过程执行失败");
			} else {
				activity.toastNow("邀请老师失败");
			}
		} else {
			activity.toastNow("邀请老师失败");
		}
	}

}
