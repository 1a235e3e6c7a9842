package com.cytanix.app.weel.show;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Answer of the show overview (1048585, type 0): the whole count (tag 698), this year's (703),
 * the number of types (739) and of big fish (704) fill the four rows.
 */
class ShowStatisticsCallback extends EngineCallback {

	private final WeelShowMainActivity activity;

	ShowStatisticsCallback(WeelShowMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		activity.allTextView.setText(String.valueOf(data.getLong(698)));
		activity.yearTextView.setText(String.valueOf(data.getLong(703)));
		activity.typeTextView.setText(String.valueOf(data.getLong(739)));
		activity.fishTextView.setText(String.valueOf(data.getLong(704)));
	}
}
