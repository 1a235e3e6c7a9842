package com.cytanix.app.circle.circlework.brief;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * The employee's briefs (list under 651) are listed and the header counts shown.
 */
final class PersonBriefsCallback extends EngineCallback {

	final BriefPersonActivity activity;

	PersonBriefsCallback(BriefPersonActivity activity) {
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
			activity.briefs.addAll(rows);
		}
		activity.personAdapter.notifyDataSetChanged();
		activity.showCounts();
	}
}
