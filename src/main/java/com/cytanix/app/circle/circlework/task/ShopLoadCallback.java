package com.cytanix.app.circle.circlework.task;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;

/**
 * The tasks (list under 651) join the loaded ones; those the user published (publisher 661) go
 * to the first page, the others to the claimed page, each newest (656) first. With an
 * organisation chosen only its tasks (50) are shown.
 */
final class ShopLoadCallback extends EngineCallback {

	final TaskMainActivity activity;
	final long entity;

	ShopLoadCallback(TaskMainActivity activity, long entity) {
		this.activity = activity;
		this.entity = entity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		activity.mergeByKey(activity.taskList, data.getList_CytanixMap(651));
		activity.publishedTasks.clear();
		activity.claimedTasks.clear();
		long account = CytanixApp.getInstance().getAccountCode();
		for (int i = 0; i < activity.taskList.size(); i++) {
			CytanixMap task = (CytanixMap) activity.taskList.get(i);
			if (entity != 0 && task.getLong(50) != entity) {
				continue;
			}
			if (task.getLong(661) == account) {
				activity.publishedTasks.add(task);
			} else {
				activity.claimedTasks.add(task);
			}
		}
		activity.publishedAdapter.setTasks(activity.sortDescending(activity.publishedTasks, (short) 656));
		activity.claimedAdapter.setTasks(activity.sortDescending(activity.claimedTasks, (short) 656));
	}
}
