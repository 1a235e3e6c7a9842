package com.cytanix.app.circle.circlework.task;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The task's people (rows under 651, the account under 661) are shown, the first five with icon and name. */
final class MemberListCallback extends EngineCallback {

	final TaskDetailActivity activity;

	MemberListCallback(TaskDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		ArrayList rows = data.getList_CytanixMap(651);
		if (rows == null) {
			return;
		}
		activity.memberList = rows;
		for (Object o : rows) {
			CytanixMap row = (CytanixMap) o;
			activity.entityMap.put(row.getLong(661), row);
		}
		activity.showMembers(rows);
	}
}
