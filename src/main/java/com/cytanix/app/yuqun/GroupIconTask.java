/*
 * Uploads the activity's iconArray as the group icon. On code 0 it marks isIconReset and refreshes
 * the head image; other codes go to setError, and a failure toast follows when setError returns
 * false.
 */
package com.cytanix.app.yuqun;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 设置图标的任务
 */
final class GroupIconTask implements NetCallback {

	final YuqunBaseActivity activity;

	GroupIconTask(YuqunBaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final Object request() {
		RoomSyncer sync = new RoomSyncer(activity.application);
		return sync.setRoomIcon(activity.groupCode, activity.iconArray);
	}

	@Override
	public final void onResult(int type, Object result) {
		if (type == 0) {
			int intResult = (Integer) result;
			if (intResult == 0) {
				// Set even when baseGroup is null; only the toast and the image refresh need the
				// panel.
				activity.isIconReset = true;
				if (activity.baseGroup != null) {
					activity.toastNow("头像设置成功");
					activity.baseGroup.setHeadImage(true);
				}
				return;
			} else if (this.activity.setError(intResult)) {
				return;
			}
		}
		activity.toastNow("头像设置失败");
	}

}
