package com.cytanix.app.weel.havst;

import android.view.View;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * Answer of the harvest records: the persons (tag 651, code under 48, weight under 698) fill the
 * grid, the title shows their whole weight and the empty view shows when there is none.
 */
class WeelHavstRecordsCallback extends EngineCallback {

	private final WeelHavstActivity activity;

	WeelHavstRecordsCallback(WeelHavstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		ArrayList list = data.getList_CytanixMap(651);
		activity.persons = new ArrayList();
		long total = 0;
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				CytanixMap person = (CytanixMap) list.get(i);
				activity.personRecords.put(person.getLong(48), person);
				activity.persons.add(person);
				total += person.getLong(698);
			}
		}
		activity.titleView.setText(activity.getString(com.cytanix.app.R.string.weel_havst) + "\uff1a" + total / 1000L + "g");
		activity.emptyLayout.setVisibility(activity.persons.isEmpty() ? View.VISIBLE : View.GONE);
		activity.gridAdapter.notifyDataSetChanged();
	}
}
