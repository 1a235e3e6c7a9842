package com.cytanix.app.circle.circlework.task;

import android.content.Context;

import com.cytanix.app.widgets.picker.OptionPicker;
import com.cytanix.app.widgets.picker.PickerCallback;

import java.util.ArrayList;

/**
 * Picks the task's type, 1 to 6 (6 asks for an alarm phone). The listener gets the index and the
 * chosen type's label.
 */
final class LevelPickDialog extends OptionPicker {

	static final int LEVEL_COUNT = 6;

	final int type;

	LevelPickDialog(Context context, int type) {
		super(context);
		this.type = type;
	}

	void setListener(PickerCallback listener) {
		setCallback(listener);
	}

	void showWithLevel(int level) {
		ArrayList levels = new ArrayList();
		for (int i = 1; i <= LEVEL_COUNT; i++) {
			levels.add("类型" + i);
		}
		showOptions(levels);
	}
}
