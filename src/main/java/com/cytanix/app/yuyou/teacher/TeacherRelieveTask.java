/*
 * Ends the teacher-student relation with the user shown on the detail screen and reports the
 * outcome by toast. request sends the removal and returns its code; onResult maps the code to a
 * message and closes the screen when the relation is gone.
 */
package com.cytanix.app.yuyou.teacher;

import com.cytanix.app.message.FriendApi;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.widget.utils.NetCallback;

final class TeacherRelieveTask implements NetCallback {

	final YuyouTeacherDetailActivity activity;

	TeacherRelieveTask(YuyouTeacherDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object request() {
		// 0 when removing one's own teacher, 1 when removing a student.
		int type = activity.isTeacher ? 0 : 1;
		int state = new FriendApi(activity.application).removeFriendRecord(type, activity.teacherCode);
		// Status 0 (removed) and status 5 (already not related) both lead to deleteFriend(0).
		if (state == 0 || state == 5) {
			new FriendApi(activity.application).deleteFriend(0);
		}
		return state;
	}

	@Override
	public final void onResult(int state, Object data) {
		if (state == 0) {
			int code = (Integer) data;
			if (code == 0) {
				activity.toastNow("解除师徒关系成功");
				activity.finish();
				return;
			} else if (code == 1282) {
				activity.toastNow("你们已不是好友关系了");
				FriendDataHelper.loadFriend(activity.application, activity.teacherCode);
				activity.finish();
				return;
			} else if (code == 5) {
				activity.toastNow("你们已不是师徒关系了");
				activity.finish();
				return;
			} else if (code == 32) {
				activity.toastNow("您的账户鱼克数不足");
				return;
			} else if (code == 36) {
				activity.toastNow("解除师徒关系失败，请稍后再试");
				return;
			}
		}
		activity.toastNow("解除师徒关系失败");
	}
	
}
