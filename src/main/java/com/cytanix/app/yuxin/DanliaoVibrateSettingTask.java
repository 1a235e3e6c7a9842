/*
 * Network callback that asks the server to change one chat partner's vibrate flag and, on success,
 * updates the activity's vibrate toggle and the locally stored reminder setting.
 */
package com.cytanix.app.yuxin;

import com.cytanix.app.message.FriendApi;
import com.cytanix.util.data.MessageReminderDao;
import com.cytanix.util.widget.utils.NetCallback;

final class DanliaoVibrateSettingTask implements NetCallback {

	final YuxinDanliaoSettingActivity activity;
	final boolean enable;
	
	DanliaoVibrateSettingTask(YuxinDanliaoSettingActivity activity, boolean enable) {
		this.activity = activity;
		this.enable = enable;
	}
	
	@Override
	public Object request() {
		// true sends mark 0 and false sends 1.
		byte mark = (byte) (enable ? 0 : 1);
		return new FriendApi(activity.application).setFriendMark(activity.params.lSenderCode, mark);
	}
	
	@Override
	public void onResult(int status, Object result) {
		// Success needs a zero status and a zero result code. Both branches clear vibratePending.
		if (status == 0 && (Integer) result == 0) {
			activity.toastNow("设置成功");
			// The shown and stored state is !enable, the opposite of the constructor argument.
			YuxinDanliaoSettingActivity.setToggleState(activity.vibrateButton, !enable);
			MessageReminderDao.setVibrate(activity.application, !enable, activity.params.lSenderCode);
			activity.vibratePending = false;
		} else {
			activity.toastNow("设置失败：是否开启振动");
			activity.vibratePending = false;
		}
	}
	
}
