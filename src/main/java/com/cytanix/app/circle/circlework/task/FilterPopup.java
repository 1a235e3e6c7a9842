package com.cytanix.app.circle.circlework.task;

import com.cytanix.app.widgets.picker.PickerCallback;

/** Menu entry 0 reloads the current organisation's tasks, 1 picks another organisation. */
final class FilterPopup implements PickerCallback {

	final TaskMainActivity activity;

	FilterPopup(TaskMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPick(int index, Object option) {
		if (index == 0) {
			activity.loadTasks(activity.entity);
		} else {
			TaskEntityActivity.start(activity, 12, 23);
		}
	}
}
