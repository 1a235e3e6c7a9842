/*
 * Network task whose request depends on isQuit: a flagged detail fetch when true, a room refresh
 * when false. onResult first clears the pulling state. It then stays silent on flag 0, shows a
 * toast and finishes the activity on 2085 or 2083, shows a toast only on 35, and shows the
 * refresh-failed toast for anything else.
 */
package com.cytanix.app.yuqun;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.widget.utils.NetCallback;

final class GroupQuitTask implements NetCallback {

	final YuqunDetailInfoBaseActivity activity;
	final boolean isQuit;
	
	GroupQuitTask(YuqunDetailInfoBaseActivity context, boolean isQuit) {
		this.activity = context;
		this.isQuit = isQuit;
	}
	
	@Override
	public Object request() {
		if (isQuit) {
			return new RoomSyncer(activity.application).fetchRoomDetailFlagged(activity.groupCode, true);
		} else {
			return new RoomSyncer(activity.application).refreshRoom(activity.groupCode);
		}
	}

	@Override
	public void onResult(int code, Object result) {
		activity.setIsPulling(false);
		if (code == 0) {
			int flag = (Integer) result;
			
			if (flag == 0) {
				return;

			} else if (flag == 2085) {
				activity.toastNow("该群已解散");
				activity.finish();
				return;
				
			} else if (flag == 2083) {
				activity.toastNow("你已不在此群里");
				activity.finish();
				return;
				
			} else if (flag == 35) {
				activity.toastNow("数据错误，请刷新重试");
				return;
			}
		}

		activity.toastNow("刷新失败");
	}
}
