package com.cytanix.app.setup;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * Reply to the blacklist (instruction 196611, 739 = 4): its users become the rows.
 * Protocol choice: the users' codes come as a long array under 1536, the friend key of the friend requests.
 */
final class LoadBlackListCallback extends EngineCallback {

	final SetupBlackListActivity activity;

	LoadBlackListCallback(SetupBlackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		long[] codes = what == 0 && data != null ? data.getLongArray(1536) : null;
		if (codes == null || activity.isFinishing()) {
			return;
		}
		ArrayList<CytanixMap> rows = new ArrayList<CytanixMap>();
		for (long code : codes) {
			CytanixMap row = new CytanixMap();
			row.put(48, code);
			rows.add(row);
		}
		activity.blackListAdapter.setData(rows);
	}
}
