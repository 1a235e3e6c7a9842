/*
 * Network task for joining a group: request sends a join application through RoomSyncer with the
 * user's info name, and onResult turns the returned code into a toast.
 */
package com.cytanix.app.yuqun.list;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.widget.utils.NetCallback;

final class JoinGroupTask implements NetCallback {

	final YuqunRecommendActivity activity;
	final long groupCode;
	
	JoinGroupTask(YuqunRecommendActivity activity, long groupCode) {
		this.activity = activity;
		this.groupCode = groupCode;
	}
	
	@Override
	public final Object request() {
		String sign = FriendDataHelper.getInfoName(activity.application);
		return new RoomSyncer(activity.application).applyRoom(groupCode, sign, 1, null);
	}

	@Override
	public final void onResult(int success, Object resultObj) {
		// Cleared first, so joinGroup accepts another request whatever the outcome.
		activity.loading = false;
		// Code 0 shows the submitted message and 30 the already-a-member message; any other code,
		// or a non-zero success value, shows 发送失败.
		if (success == 0) {
			int entityCode = (Integer) resultObj;
			if (entityCode == 0) {
				activity.toastNow("加群申请提交成功");
				return;
			} else if (entityCode == 30) {
				activity.toastNow("已是该群成员");
				return;
			}
		}
		activity.toastNow("发送失败");
	}

}
