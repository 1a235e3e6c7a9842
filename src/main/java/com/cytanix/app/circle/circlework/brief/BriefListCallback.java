package com.cytanix.app.circle.circlework.brief;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * The entity's briefs of the day (list under 651) replace the shown ones: each row holds the
 * author (661), brief time (656), sign flag (689), content (658), and check flag (651).
 */
final class BriefListCallback extends EngineCallback {

	final BriefActivity activity;

	BriefListCallback(BriefActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		activity.briefs.clear();
		ArrayList rows = data.getList_CytanixMap(651);
		if (rows != null) {
			for (int i = 0; i < rows.size(); i++) {
				CytanixMap row = (CytanixMap) rows.get(i);
				Brief brief = new Brief();
				brief.entityCode = activity.entityCode;
				brief.employee = row.getLong(661);
				brief.time = row.getLong(656);
				brief.signFlag = row.getLong(689);
				brief.content = row.getString(658);
				brief.checkFlag = row.getLong(651);
				brief.createTime = brief.time;
				activity.briefs.add(brief);
			}
		}
		activity.adapter.notifyDataSetChanged();
	}
}
