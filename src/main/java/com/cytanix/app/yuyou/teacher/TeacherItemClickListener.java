/*
 * Opens the detail screen for a tapped row. The row's user code goes in the "code" extra and
 * whether its section holds teachers goes in "flag"; these are the two extras the detail activity
 * reads in onCreate.
 */
package com.cytanix.app.yuyou.teacher;

import android.content.Intent;

import com.cytanix.util.yuyou.SectionItemClickListener;

final class TeacherItemClickListener extends SectionItemClickListener {

	final YuyouTeacherListActivity activity;

	TeacherItemClickListener(YuyouTeacherListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSectionItemClick(int section, int position) {
		boolean isTeacher = activity.adapter.isTeacherSection(section);
		long userCode = activity.adapter.getFriendId(section, position);
		Intent intent = new Intent(activity, YuyouTeacherDetailActivity.class);
		intent.putExtra("code", userCode);
		intent.putExtra("flag", isTeacher);
		// SINGLE_TOP reuses a detail screen already on top instead of stacking another.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
	}
	
}
