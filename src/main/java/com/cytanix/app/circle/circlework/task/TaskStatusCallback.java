package com.cytanix.app.circle.circlework.task;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * The user's groups arrived (rows under 651, the group under 48): the user may chat in the task
 * group when it is among them; then the task's state sets the buttons.
 */
final class TaskStatusCallback extends EngineCallback {

	final TaskDetailActivity activity;

	TaskStatusCallback(TaskDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null) {
			long groupCode = activity.taskMap.getLong(2051);
			ArrayList rows = data.getList_CytanixMap(651);
			if (rows != null && groupCode != 0) {
				for (Object o : rows) {
					if (((CytanixMap) o).getLong(48) == groupCode) {
						activity.isGroupMember = true;
					}
				}
			}
		}
		activity.loadDetail(0);
	}
}
