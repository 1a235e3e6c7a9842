/*
 * Sends the avatar bytes held by PersonalInfoActivity as a profile update, then reports the
 * outcome back to it.
 */
package com.cytanix.app.shezhi.personinfo;

import com.cytanix.app.message.AccountService;
import com.cytanix.util.struct.account.AccountInfo;
import com.cytanix.util.widget.utils.NetCallback;

final class AvatarUploadTask implements NetCallback {

	final PersonalInfoActivity activity;

	AvatarUploadTask(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object request() {
		AccountInfo settings = new AccountInfo();
		// The settings object is new and empty, and headBytes must hold at least two entries
		// because indexes 0 and 1 are read.
		return new AccountService(activity.application).updateProfile(1, settings, activity.headBytes.get(0), activity.headBytes.get(1));
	}

	@Override
	public final void onResult(int type, Object result) {
		// Success needs both type 0 and an Integer result of 0; only then is the head refreshed
		// and result code 808 set for the caller.
		if (type == 0 && ((Integer) result).intValue() == 0) {
			activity.toastNow("设置头像成功");
			activity.refreshHead();
			activity.setResult(808);
		} else {
			activity.toastNow("设置头像失败");
		}
	}
}
