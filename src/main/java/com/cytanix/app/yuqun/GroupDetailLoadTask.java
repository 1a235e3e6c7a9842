/*
 * Background task that joins the activity's group through RoomSyncer. When both the transport code
 * and the result are zero it loads members; otherwise it shows a failure toast and closes the
 * activity.
 */
package com.cytanix.app.yuqun;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.widget.utils.NetCallback;

/** 拉取当前群资料 */
final class GroupDetailLoadTask implements NetCallback {

	final YuqunBaseActivity activity;
	
	GroupDetailLoadTask(YuqunBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public Object request() {
		return new RoomSyncer(activity.application).joinRoom(activity.groupCode);
	}

	@Override
	public void onResult(int code, Object result) {
		activity.isFlash = false;
		if (code == 0 && (Integer) result == 0) {
			activity.takeMember();
		} else {
			activity.toastNow("获取群资料失败");
			activity.finish();
		}
	}
}
