/*
 * Sets the group's message mode on the server. Once that succeeds, it derives two switches from
 * the mode and stores them remotely and locally, and then the callback reports the result.
 */
package com.cytanix.app.yuqun;

import com.cytanix.util.data.MessageReminderDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 动态消息设置任务---圈
 * */
final class NotifyToggleTask implements NetCallback {

	final YuqunBaseActivity activity;
	final int mode;

	NotifyToggleTask(YuqunBaseActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public final Object request() {
		int result = new RoomSyncer(activity.application).setRoomFlags(activity.groupCode, (byte) mode);
		// Only a 0 from setRoomFlags leads to the follow-up calls; any other code is returned
		// unchanged.
		if (result == 0) {
			boolean notification;
			boolean pushWarn;
			// Mode 0 turns both switches on, 1 keeps only pushWarn, 2 keeps only notification, and
			// any other value turns both off.
			switch (mode) {
			case 0:
				notification = true;
				pushWarn = true;
				break;
			case 1:
				notification = false;
				pushWarn = true;
				break;
			case 2:
				notification = true;
				pushWarn = false;
				break;
			default:
				notification = false;
				pushWarn = false;
				break;
			}
			// pushWarn true sends level 0 and false sends 1, so mode 2 sends 1; this call's result
			// is not checked, so the returned code reflects setRoomFlags alone.
			new RoomSyncer(activity.application).setRoomLevel(activity.groupCode, (byte) (pushWarn ? 0 : 1));
			MessageReminderDao.setNotification(this.activity.application, notification, activity.groupCode);
			YuxinListHelper.updateGroupMessageType(activity.application, activity.groupCode, mode);
		}
		return result;
	}

	@Override
	public final void onResult(int type, Object result) {
		if (type == 0 && (Integer) result == 0) {
			activity.toastNow("设置成功");
		} else {
			activity.toastNow("接收消息设置失败");
		}
	}

}
