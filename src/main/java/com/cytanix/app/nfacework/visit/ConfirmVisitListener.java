/*
 * Confirm handler for the prompt that DeptFragment builds for a chosen department. It reads the
 * user's worker-book summary for the group, then either refuses or starts operation 11 and
 * dismisses the prompt.
 */
package com.cytanix.app.nfacework.visit;

import android.view.View;

import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.struct.header.ClockRecord;
import com.cytanix.util.struct.header.Summary;

final class ConfirmVisitListener implements View.OnClickListener {

	final ClockRecord deptInfo;
	final DeptFragment fragment;

	ConfirmVisitListener(DeptFragment fragment, ClockRecord deptInfo) {
		this.fragment = fragment;
		this.deptInfo = deptInfo;
	}

	@Override
	public final void onClick(View v) {
		long dataId = deptInfo.groupCode;
		QuanGroupDao.getGroupSubType(fragment.activity, dataId);
		long group = BitFields.clearLow(fragment.wataParam.id);
		Summary summary = WorkChatDb.queryWorkerBook(fragment.activity, group, fragment.activity.application.getUserCode());
		// A department whose wataCode and deptCode equal the user's own stateB and stateA is the
		// main group, which cannot be visited.
		if (deptInfo.wataCode == summary.stateB && deptInfo.deptCode == summary.stateA) {
			fragment.toast("不能下访主群");
		} else {
			DeptFragment.startOperation(fragment, 1, 11);
			fragment.dialog.dismiss();
		}
	}
}
