package com.cytanix.app.backstreet.notice;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.net.model.ElementRoleInfo;

import java.util.ArrayList;

/** The user's merchant roles (NetRequest type 2, rows under 651): each merchant goes to the shop loader. */
final class VisitorsLoadCallback extends EngineCallback {

	final BackStreetNoticeVisitorsActivity activity;

	VisitorsLoadCallback(BackStreetNoticeVisitorsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		ArrayList rows = what == 0 && data != null ? data.getList_CytanixMap(651) : null;
		if (rows == null || rows.isEmpty()) {
			activity.noDataLayout.setVisibility(android.view.View.VISIBLE);
			return;
		}
		for (int i = 0; i < rows.size(); i++) {
			activity.publishHelper.add(new ElementRoleInfo((CytanixMap) rows.get(i)).elementCode);
		}
	}
}
