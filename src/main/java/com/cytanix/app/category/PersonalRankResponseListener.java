package com.cytanix.app.category;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reply to the user's last seven days (instruction 131118): the header shows the latest day's count with
 * the board's unit and the graph is drawn.
 * Protocol choice: the seven daily counts of the page's board come as a long array under 651, oldest first.
 */
final class PersonalRankResponseListener extends EngineCallback {

	final RankFivePersonalActivity activity;

	PersonalRankResponseListener(RankFivePersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		long[] days = what == 0 && data != null ? data.getLongArray(651) : null;
		if (days == null || activity.isFinishing()) {
			return;
		}
		int[] datas = new int[days.length];
		for (int i = 0; i < days.length; i++) {
			datas[i] = (int) days[i];
		}
		if (datas.length > 0) {
			activity.countView.setText(activity.buildUnitText(String.valueOf(datas[datas.length - 1]), activity.unitOf(activity.type)));
		}
		activity.drawGraph(datas);
	}
}
