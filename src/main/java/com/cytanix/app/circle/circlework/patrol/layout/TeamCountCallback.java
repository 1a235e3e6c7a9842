package com.cytanix.app.circle.circlework.patrol.layout;

import android.widget.TextView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * A team's counts arrived and fill its three panels.
 * Protocol choice: tasks under 669, dropped items under 670, players under 671.
 */
final class TeamCountCallback extends EngineCallback {

	final GirdLastTeamLayout layout;
	final TextView taskTv;
	final TextView conductTv;
	final TextView eventTv;

	TeamCountCallback(GirdLastTeamLayout layout, TextView taskTv, TextView conductTv, TextView eventTv) {
		this.layout = layout;
		this.taskTv = taskTv;
		this.conductTv = conductTv;
		this.eventTv = eventTv;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		taskTv.setText(String.valueOf(data.getLong(669)));
		conductTv.setText(String.valueOf(data.getLong(670)));
		eventTv.setText(String.valueOf(data.getLong(671)));
	}
}
