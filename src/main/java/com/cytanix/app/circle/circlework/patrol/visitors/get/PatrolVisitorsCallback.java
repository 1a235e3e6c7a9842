package com.cytanix.app.circle.circlework.patrol.visitors.get;

import cn.cytanix.nemo.logic.model.WorkTargetReport;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * The pickup report of an organisation fills the grid.
 * Protocol choice: one row per drop status under 651, status under 662, visitor count under 669,
 * amount in grams under 670.
 */
final class PatrolVisitorsCallback extends EngineCallback {

	final PatrolGetVisitorsActivity activity;

	PatrolVisitorsCallback(PatrolGetVisitorsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		ArrayList rows = data.getList_CytanixMap(651);
		if (rows != null) {
			for (Object o : rows) {
				CytanixMap row = (CytanixMap) o;
				WorkTargetReport report = new WorkTargetReport();
				report.status = (int) row.getLong(662);
				report.count = row.getLong(669);
				report.amount = row.getLong(670);
				activity.items.add(report);
			}
		}
		activity.adapter.notifyDataSetChanged();
	}
}
