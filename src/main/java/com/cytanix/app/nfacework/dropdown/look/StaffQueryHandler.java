/*
 * Handles the two choices of SeekStaffDialog. Each looks up the current user's worker book entry
 * in the fragment's group and packs its state and flags into a VisitRecord under the WataParam
 * extra. It then starts a picker for a result and dismisses the dialog.
 */
package com.cytanix.app.nfacework.dropdown.look;

import android.content.Intent;

import com.cytanix.app.nfacework.dropdown.address.WorkerBookActivity;
import com.cytanix.app.nfacework.visit.VisitRecord;
import com.cytanix.app.nfacework.visit.WataActivity;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.struct.header.Summary;

/**
 * 人员查询时的回调事件
 */
final class StaffQueryHandler implements StaffQueryListener {
	
	final SeekNMessageFragment fragment;
	final SeekStaffDialog dialog;
	
	StaffQueryHandler(SeekNMessageFragment fragment, SeekStaffDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onPersonQuery() {
		Intent intent = new Intent(fragment.activity, WorkerBookActivity.class);
		long tempGroupId = BitFields.clearLow(fragment.groupId);
		// The lookup is used without a null check, so the user must have an entry in this group.
		Summary workerBook = WorkChatDb.queryWorkerBook(fragment.activity, tempGroupId, fragment.activity.application.getUserCode());
		VisitRecord param = new VisitRecord();
		param.id = fragment.groupId;
		param.title = "seekPeople";
		param.groupId = workerBook.stateA;
		param.memberId = workerBook.stateB;
		param.remark = "个人";
		param.bits = VisitRecord.toBitPositions(workerBook.flags);
		intent.putExtra("WataParam", param);
		// The result returns to the fragment under request code 101 for a person, and 102 for a
		// team.
		fragment.startActivityForResult(intent, 101);
		dialog.dismiss();
	}
	
	@Override
	public void onTeamQuery() {
		long tempGroupId = BitFields.clearLow(fragment.groupId);
		Summary workerBook = WorkChatDb.queryWorkerBook(fragment.activity, tempGroupId, fragment.activity.application.getUserCode());
		Intent intent = new Intent();
		// WataActivity opens at position 0 when stateA and stateB are both 1, and at position 1
		// otherwise.
		if (workerBook.stateA == 1 && workerBook.stateB == 1) {
			intent.setClass(fragment.activity, WataActivity.class);
			intent.putExtra("position", 0);
		} else {
			intent.setClass(fragment.activity, WataActivity.class);
			intent.putExtra("position", 1);
		}
		VisitRecord param = new VisitRecord();
		param.id = fragment.groupId;
		param.title = "selectTeam";
		param.groupId = workerBook.stateA;
		param.memberId = workerBook.stateB;
		param.remark = "部门";
		param.bits = VisitRecord.toBitPositions(workerBook.flags);
		intent.putExtra("WataParam", param);
		fragment.startActivityForResult(intent, 102);
		dialog.dismiss();
	}
}
