/*
 * Handles the confirm button of the choose-a-teacher dialog: it closes the dialog and submits the
 * member the item listener last stored.
 */
package com.cytanix.app.yuyou.teacher;

import android.view.View;

final class ConfirmDialogClickListener implements View.OnClickListener {

	final TeacherItemClickListener2 adapter;
	public ConfirmDialogClickListener(TeacherItemClickListener2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.dialog.dismiss();
		// selectedItem is set by the item listener before the dialog is shown, so it names the row
		// the user tapped most recently.
		YuyouAwardTeacherListActivity.selectTeacher(adapter.activity, adapter.selectedItem.memberId);
	}
	
}
