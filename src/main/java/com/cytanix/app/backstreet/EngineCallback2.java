package com.cytanix.app.backstreet;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The merchants the user manages (2228233: rows under 651, code 691, as ShopLoader reads them) become the screen's codes. */
final class EngineCallback2 extends EngineCallback {

	final BackStreetManageActivity activity;

	EngineCallback2(BackStreetManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null || data.getList_CytanixMap(651) == null) {
			return;
		}
		ArrayList rows = data.getList_CytanixMap(651);
		long[] codes = new long[rows.size()];
		for (int i = 0; i < codes.length; i++) {
			codes[i] = ((CytanixMap) rows.get(i)).getLong(691);
		}
		activity.codes = codes;
	}
}
