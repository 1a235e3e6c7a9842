/*
 * Submits a friend-setting request through FriendApi using the stored mode, code and content, then
 * toasts a message picked from the integer result.
 */
package com.cytanix.app.yuxin;

import com.cytanix.app.message.FriendApi;
import com.cytanix.util.widget.utils.NetCallback;

final class ApplyTeacherTask implements NetCallback {

	final int mode;
	final long code;
	final String content;
	final PersonChatActivity activity;

	ApplyTeacherTask(PersonChatActivity personChatActivity, int mode, long code, String content) {
		activity = personChatActivity;
		this.mode = mode;
		this.code = code;
		this.content = content;
	}

	@Override
	public Object request() {
		FriendApi api = new FriendApi(activity.application);
		return api.setFriendSetting(mode, code, content, 0L);
	}

	@Override
	public void onResult(int bizCode, Object response) {
		if (bizCode == 0) {
			// The cast assumes that a zero bizCode comes with an Integer response.
			int errorCode = (Integer) response;
			if (errorCode == 0) {
				activity.toastNow("申请提交成功");
				return;
			} else if (errorCode == 30) {
				// Error 30 is worded from either side: mode 0 blames the current user, and any
				// other mode blames the other party.
				if (mode == 0) {
					activity.toastNow("您已有师父了，不能再拜师咯~");
					return;
				} else {
					activity.toastNow("抱歉，对方已有师父了");
					return;
				}
			} else if (errorCode == 5) {
				activity.toastNow("你与对方已是师徒关系了");
				return;
			} else if (errorCode == 35) {
				activity.toastNow("您的百鱼图等级不够，无法收徒哦~");
				return;
			} else if (errorCode == 32) {
				activity.toastNow("您的账户鱼数不足，无法收徒哦~");
				return;
			}  else if (errorCode == 52) {
				activity.toastNow("您与该好友关系异常，无法进行此操作");
				return;
			}
		}

		// Reached for a nonzero bizCode and for any error code not matched above.
		activity.toastNow("申请提交失败");
	}
}
