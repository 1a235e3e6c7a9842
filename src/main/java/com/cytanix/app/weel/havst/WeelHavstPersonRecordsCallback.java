package com.cytanix.app.weel.havst;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** Answer of the harvest records for the person screen: the persons (tag 651, code under 48) become its pages. */
class WeelHavstPersonRecordsCallback extends EngineCallback {

	private final WeelHavstPersonActivity activity;

	WeelHavstPersonRecordsCallback(WeelHavstPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		ArrayList list = data.getList_CytanixMap(651);
		activity.list = new ArrayList();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				CytanixMap person = (CytanixMap) list.get(i);
				activity.records.put(person.getLong(48), person);
				activity.list.add(person);
			}
		}
		activity.setupPager();
	}
}
