/*
 * Toggles the selection of the tapped member in the award-student list and redraws the rows so the
 * check boxes follow the new state.
 */
package com.cytanix.app.yuyou.teacher;

import com.cytanix.util.yuyou.SectionItemClickListener;

final class StudentItemClickListener extends SectionItemClickListener {

	final YuyouAwardStudentListActivity activity;
	public StudentItemClickListener(YuyouAwardStudentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSectionItemClick(int sectionPosition, int rowPosition) {
		// The row is resolved through the same memberGroups the adapter binds from, so positions
		// match what is on screen.
		long userCode = activity.adapter.activity.memberGroups.valueAt(sectionPosition).get(rowPosition).memberId;
		if(activity.adapter.isSelected(userCode)){
			// Deselecting stores false rather than removing the key. As a result, getSelectedIds
			// can later return an empty list instead of null.
			activity.adapter.selectedIds.put(userCode, false);
			activity.adapter.notifyDataSetChanged();
		}else{
			activity.adapter.selectedIds.put(userCode, true);
			activity.adapter.notifyDataSetChanged();
		}
	}
	
}
