/*
 * NetCallback that sends one room command through RoomSyncer for the activity's group, using the
 * request type, target, cost and name given at construction, and then toasts the outcome.
 */
package com.cytanix.app.yuxin;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.widget.utils.NetCallback;

final class TeacherApplyTask implements NetCallback {
	final GroupChatsActivity activity;
	final int requestType;
	final int targetCode;
	final int cost;
	final String name;
	TeacherApplyTask(GroupChatsActivity activity, int requestType,int targetCode,int cost,String name) {
		this.activity = activity;
		this.requestType = requestType;
		this.targetCode = targetCode;
		this.cost = cost;
		this.name = name;
	}
	@Override
	public final Object request() {
		return new RoomSyncer(activity.application).sendRoomCommand(requestType, activity.chatParams.lGroup, 
				targetCode, cost, name, 0L, null);
	}
	@Override
	public final void onResult(int eventCode, Object resultObj) {
		// The status is read only when eventCode is 0; it must then be an Integer, and a null
		// would throw on unboxing.
		if (eventCode == 0) {
			int status = (Integer) resultObj;
			// Statuses 0, 30, 35, 32, 47 and 13 each show their own toast and return early; any
			// other status, or a nonzero eventCode, falls through to the generic failure toast.
			if (status == 0) {
				activity.toastNow("申请提交成功");
				return;
			} else if (status == 30) {
				activity.toastNow("您已有师父了，不能再拜师咯~");
				return;
			} else if (status == 35) {
				activity.toastNow("您的百鱼图等级不够，无法收徒哦~");
				return;
			} else if (status == 32) {
				activity.toastNow("您的账户鱼数不足，无法收徒哦~");
				return;
			} else if (status == 47) {
				activity.toastNow("抱歉，您已不是该群成员了");
				return;
			} else if (status == 13) {
				activity.toastNow("提交的数据错误，请重新输入");
				return;
			}
		}
		activity.toastNow("申请提交失败");
	}
}
