/*
 * Turns message notifications for the current chat contact on or off on the server through
 * FriendApi. On success it mirrors the new state into the toggle icon and the local reminder
 * settings.
 */
package com.cytanix.app.yuxin;

import com.cytanix.app.message.FriendApi;
import com.cytanix.util.data.MessageReminderDao;
import com.cytanix.util.widget.utils.NetCallback;

final class NotifySwitchTask implements NetCallback {

	final boolean disabled;
	final PersonChatSettingActivity activity;
	
	NotifySwitchTask(PersonChatSettingActivity activity, boolean settingDisable) {
		this.activity = activity;
		this.disabled = settingDisable;
	}

	@Override
	public Object request() {
		// disabled true sends flag 0, and false sends flag 1.
		byte disableFlag = (byte) (disabled ? 0 : 1);
		FriendApi api = new FriendApi(activity.application);
		return api.setFriendAction(activity.chatParams.lSenderCode, disableFlag);
	}

	@Override
	public void onResult(int bizCode, Object response) {
		// response is unboxed only when bizCode is 0. Both branches clear requesting, so
		// the switch is released either way.
		if (bizCode == 0 && (Integer) response == 0) {
			activity.toastNow("设置成功");
			// Every local setting stores !disabled, so disabling turns off the icon, notification,
			// vibrate and sound together.
			activity.setToggleIcon(activity.notifySwitchIcon, !disabled);
			MessageReminderDao.setNotification(activity.application, !disabled, activity.chatParams.lSenderCode);
			MessageReminderDao.setVibrate(activity.application, !disabled, activity.chatParams.lSenderCode);
			MessageReminderDao.setSound(activity.application, disabled ? false : true, activity.chatParams.lSenderCode);
			activity.requesting = false;
		} else {
			activity.toastNow("设置失败：是否开启消息通知");
			activity.requesting = false;
		}
	}
}
