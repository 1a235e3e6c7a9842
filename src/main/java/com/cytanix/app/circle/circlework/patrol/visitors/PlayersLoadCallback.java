package com.cytanix.app.circle.circlework.patrol.visitors;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The players who picked up (rows under 651, the player under 3) fill the list. */
final class PlayersLoadCallback extends EngineCallback {

	final PushReportPlayersActivity activity;

	PlayersLoadCallback(PushReportPlayersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		activity.players.clear();
		ArrayList rows = data.getList_CytanixMap(651);
		if (rows != null) {
			activity.players.addAll(rows);
		}
		activity.adapter.notifyDataSetChanged();
	}
}
