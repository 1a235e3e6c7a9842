package com.cytanix.app.awawds.template;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** A page of the entity's templates (rows under 651, code 48) joins the list; none at all shows the empty view. */
final class AwardsLoadCallback extends EngineCallback {

	final AwardsPageActivity activity;

	AwardsLoadCallback(AwardsPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		ArrayList rows = what == 0 && data != null ? data.getList_CytanixMap(651) : null;
		if (rows != null) {
			for (int i = 0; i < rows.size(); i++) {
				CytanixMap row = (CytanixMap) rows.get(i);
				activity.awardMaps.put(row.getLong(48), row);
			}
		}
		ArrayList list = new ArrayList();
		for (int i = 0; i < activity.awardMaps.size(); i++) {
			list.add(activity.awardMaps.valueAt(i));
		}
		activity.awardAdapter.setData(list);
		activity.setEmptyVisible(list.isEmpty());
	}
}
