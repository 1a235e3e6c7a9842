/*
 * Click listener that forwards every click on its view to the teacher detail activity's
 * inviteTeacher call.
 */
package com.cytanix.app.yuyou.detail;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {

	final YuyouDetailTeacherActivity activity;
	
	ActionClickListener(YuyouDetailTeacherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.inviteTeacher();
	}
}
