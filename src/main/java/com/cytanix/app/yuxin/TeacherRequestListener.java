/*
 * Forwards a teacher dialog result to requestSend with request type 3, keeping the member code,
 * cost and content from the callback.
 */
package com.cytanix.app.yuxin;

import com.cytanix.app.yuyou.teacher.TeacherResultCallback;

final class TeacherRequestListener implements TeacherResultCallback {
	final GroupChatsActivity activity;
	TeacherRequestListener(GroupChatsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResult(String content, int memberCode, int cost) {
		activity.requestSend(3, memberCode, cost, content);
	}
}
