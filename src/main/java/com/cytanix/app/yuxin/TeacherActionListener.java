/*
 * Forwards a teacher dialog result to requestSend with request type 0 and cost 0, ignoring the
 * cost that the callback supplies.
 */
package com.cytanix.app.yuxin;

import com.cytanix.app.yuyou.teacher.TeacherResultCallback;

final class TeacherActionListener implements TeacherResultCallback {
	final GroupChatsActivity activity;
	TeacherActionListener(GroupChatsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResult(String content, int memberCode, int cost) {
		activity.requestSend(0, memberCode, 0, content);
	}
}
