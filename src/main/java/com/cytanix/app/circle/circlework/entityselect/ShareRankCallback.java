package com.cytanix.app.circle.circlework.entityselect;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;

import java.util.ArrayList;

/** The organisations the user may share into (rows under 651, the code under 368): a single one is picked at once. */
final class ShareRankCallback extends EngineCallback {

	final WorkUrlShareActivity activity;

	ShareRankCallback(WorkUrlShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		ArrayList rows = data.getList_CytanixMap(651);
		if (rows != null && rows.size() == 1 && activity.companyId == 0) {
			activity.companyId = ((CytanixMap) rows.get(0)).getLong(368);
			CytanixApp.getInfoLoader().setWorkCompanyName(activity.companyTv, activity.companyId, 1.0f);
		}
	}
}
