package com.cytanix.app.circle.circlework.patrol.visitors.get;

import cn.cytanix.nemo.logic.model.WorkTargetVisitor;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * A page of visitors is added to the list and the next page is asked for on the next pull.
 * Protocol choice: rows under 651 with the same keys the detail request sends back: account
 * under 3, organisation under 50, source under 698, record under 48, page under 656.
 */
final class VisitorsLoadCallback extends EngineCallback {

	final PatrolGetDetailVisitorsActivity activity;

	VisitorsLoadCallback(PatrolGetDetailVisitorsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		activity.finishRefresh();
		if (what != 0 || data == null) {
			return;
		}
		ArrayList rows = data.getList_CytanixMap(651);
		if (rows != null && rows.size() > 0) {
			for (Object o : rows) {
				CytanixMap row = (CytanixMap) o;
				WorkTargetVisitor visitor = new WorkTargetVisitor();
				visitor.accountCode = row.getLong(3);
				visitor.entityCode = row.getLong(50);
				visitor.sourceCode = row.getLong(698);
				visitor.recordId = row.getLong(48);
				visitor.page = activity.pageIndex;
				activity.visitors.add(visitor);
			}
			activity.pageIndex++;
		}
		activity.visitorAdapter.notifyDataSetChanged();
	}
}
