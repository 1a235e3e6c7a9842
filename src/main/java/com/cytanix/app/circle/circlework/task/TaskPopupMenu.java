package com.cytanix.app.circle.circlework.task;

import com.cytanix.app.widgets.picker.OptionPicker;
import com.cytanix.app.widgets.picker.PickerCallback;

import java.util.ArrayList;

/** The task screen's menu: reload the tasks (0) or pick another organisation (1). */
final class TaskPopupMenu extends OptionPicker {

	private boolean built;

	TaskPopupMenu(TaskMainActivity activity) {
		super(activity);
	}

	void setOnMenuItemClickListener(PickerCallback callback) {
		setCallback(callback);
	}

	@Override
	public void show() {
		if (built) {
			super.show();
			return;
		}
		built = true;
		ArrayList items = new ArrayList();
		items.add("刷新");
		items.add("切换组织");
		showOptions(items);
	}
}
