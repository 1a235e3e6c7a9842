/*
 * Asks the user to confirm taking the tapped member as a teacher, reusing one PromptDialog whose
 * confirm button is handled by ConfirmDialogClickListener.
 */
package com.cytanix.app.yuyou.teacher;

import com.cytanix.app.yuyou.roster.IndexEntry;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.SectionItemClickListener;

final class TeacherItemClickListener2 extends SectionItemClickListener {

	final YuyouAwardTeacherListActivity activity;
	PromptDialog dialog;
	
	IndexEntry selectedItem;
	
	public TeacherItemClickListener2(YuyouAwardTeacherListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSectionItemClick(int sectionPosition, int rowPosition) {
		// The tapped entry is stored before any dialog work, because the confirm listener reads
		// its memberId later.
		selectedItem = activity.adapter.getChildItem(sectionPosition, rowPosition);
		if(dialog == null){
			// The dialog and its confirm listener are created once and then reused.
			dialog = new PromptDialog(activity, 1);
			dialog.setScaledContentText("您确定拜"+selectedItem.displayName+"为师父吗？");
			dialog.setConfirmListener(new ConfirmDialogClickListener(this));
		}else if(!dialog.isShowing()){
			// Each reuse rewrites the prompt with the newly tapped name, and the dialog is shown
			// only when it is not already on screen.
			dialog.setScaledContentText("您确定拜"+selectedItem.displayName+"为师父吗？");
			dialog.show();
		}
	}
	
}
