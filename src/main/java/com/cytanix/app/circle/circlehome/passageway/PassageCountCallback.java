package com.cytanix.app.circle.circlehome.passageway;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * The user's communities (list under 651, code 48): they become the filter's names and codes and
 * the publish screen's choice, and their passages are asked for.
 */
final class PassageCountCallback extends EngineCallback {

	final CircleHomePassageListActivity activity;

	PassageCountCallback(CircleHomePassageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		ArrayList rows = what == 0 && data != null ? data.getList_CytanixMap(651) : null;
		if (rows == null || rows.isEmpty()) {
			return;
		}
		long[] codes = new long[rows.size()];
		for (int i = 0; i < rows.size(); i++) {
			CytanixMap row = (CytanixMap) rows.get(i);
			codes[i] = row.getLong(48);
			activity.selectedList.add(row);
			activity.typeCodes.add(codes[i]);
			activity.typeNames.add(String.valueOf(BaseApp.getInfoLoader().getName(codes[i])));
		}
		activity.loadHomeList(codes);
	}
}
