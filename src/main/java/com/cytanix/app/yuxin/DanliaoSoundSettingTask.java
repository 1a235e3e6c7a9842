/*
 * Network callback that asks the server to change one chat partner's sound flag and, on success,
 * updates the activity's sound toggle and the locally stored reminder setting.
 */
package com.cytanix.app.yuxin;

import com.cytanix.app.message.FriendApi;
import com.cytanix.util.data.MessageReminderDao;
import com.cytanix.util.widget.utils.NetCallback;

final class DanliaoSoundSettingTask implements NetCallback {

	final YuxinDanliaoSettingActivity activity;
	final boolean enable;
	
	DanliaoSoundSettingTask(YuxinDanliaoSettingActivity activity, boolean enable) {
		this.activity = activity;
		this.enable = enable;
	}
	
	@Override
	public Object request() {
		// true sends level 0 and false sends 1.
		byte level = (byte) (enable ? 0 : 1);
		return new FriendApi(activity.application).setFriendLevel(activity.params.lSenderCode, level);
	}
	
	@Override
	public void onResult(int status, Object result) {
		// Success needs a zero status and a zero result code. Both branches clear soundPending so
		// a new request can start.
		if (status == 0 && (Integer) result == 0) {
			activity.toastNow("设置成功");
			// The shown and stored state is !enable, the opposite of the constructor argument.
			YuxinDanliaoSettingActivity.setToggleState(activity.soundButton, !enable);
			MessageReminderDao.setSound(activity.application, !enable, activity.params.lSenderCode);
			activity.soundPending = false;
		} else {
			activity.toastNow("设置失败：是否开启声音");
			activity.soundPending = false;
		}
	}
	
}
