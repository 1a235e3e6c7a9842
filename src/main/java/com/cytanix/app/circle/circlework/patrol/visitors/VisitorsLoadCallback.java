package com.cytanix.app.circle.circlework.patrol.visitors;

import cn.cytanix.nemo.logic.entity.PatrolPushRecord;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * The drops of one report fill the list.
 * Protocol choice: rows under 651: drop under 48, dropper under 3, time (seconds) under 656,
 * portions under 669, left under 713, status under 662, grams a portion under 670, place under
 * 178/177.
 */
final class VisitorsLoadCallback extends EngineCallback {

	final PatrolPushVisitorsActivity activity;

	VisitorsLoadCallback(PatrolPushVisitorsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		activity.visitors.clear();
		ArrayList rows = data.getList_CytanixMap(651);
		if (rows != null) {
			for (Object o : rows) {
				CytanixMap row = (CytanixMap) o;
				PatrolPushRecord record = new PatrolPushRecord();
				record.code = row.getLong(48);
				record.ownerCode = row.getLong(3);
				record.time = (int) row.getLong(656);
				record.total = row.getLong(669);
				record.remain = row.getLong(713);
				record.status = (int) row.getLong(662);
				record.fishWeight = row.getLong(670);
				record.latitude = row.getLong(178);
				record.longitude = row.getLong(177);
				activity.visitors.add(record);
			}
		}
		activity.adapter.notifyDataSetChanged();
	}
}
