package com.cytanix.app.awawds;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * Answer of the identity list (131117): each map under 651 (code 48, identity type -30432) joins
 * the picker; a failed answer is asked again (scheduleRetry).
 */
class EntityResponseHandler extends EngineCallback {

	private final AwardEntityListActivity activity;

	EntityResponseHandler(AwardEntityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		if (result != 0) {
			activity.scheduleRetry();
			return;
		}
		addRows(activity, data);
	}

	static void addRows(AwardEntityListActivity activity, CytanixMap data) {
		ArrayList rows = data == null ? null : data.getList_CytanixMap(651);
		if (rows == null || rows.isEmpty()) {
			return;
		}
		ArrayList<ContentTypeHelper> datas = new ArrayList<ContentTypeHelper>();
		for (int i = 0; i < activity.adapter.getCount(); i++) {
			datas.add((ContentTypeHelper) activity.adapter.getItem(i));
		}
		for (Object row : rows) {
			ContentTypeHelper helper = new ContentTypeHelper(activity);
			helper.code = ((CytanixMap) row).getLong(48);
			helper.type = (int) ((CytanixMap) row).getLong(-30432);
			datas.add(helper);
		}
		activity.adapter.setData(datas);
	}
}
