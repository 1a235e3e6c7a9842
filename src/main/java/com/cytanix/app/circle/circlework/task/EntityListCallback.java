package com.cytanix.app.circle.circlework.task;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The organisations (list under 651, each once by its code 368) fill the list. */
final class EntityListCallback extends EngineCallback {

	final TaskEntityActivity activity;

	EntityListCallback(TaskEntityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		activity.entityMap = activity.mergeEntities(activity.entityMap, data.getList_CytanixMap(651));
		activity.entityList = activity.toList(activity.entityMap);
		activity.adapter.notifyDataSetChanged();
	}
}
