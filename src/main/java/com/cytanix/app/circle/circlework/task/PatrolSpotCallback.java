package com.cytanix.app.circle.circlework.task;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * The task's state arrived: the buttons follow it.
 * Protocol choice: the answer's screen mode under 660 (0 open, 1 full or claimed, 2 and 3
 * ended; the asked-for section when absent) and its link type under 806 (0 claims, otherwise
 * grabs, as the task was published).
 */
final class PatrolSpotCallback extends EngineCallback {

	final TaskDetailActivity activity;
	final int updateSection;

	PatrolSpotCallback(TaskDetailActivity activity, int updateSection) {
		this.activity = activity;
		this.updateSection = updateSection;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		int mode = data.isContainTag(660) ? (int) data.getLong(660) : updateSection;
		activity.updateButtonState(mode, data.getLong(806));
	}
}
