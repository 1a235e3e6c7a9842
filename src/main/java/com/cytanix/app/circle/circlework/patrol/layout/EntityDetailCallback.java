package com.cytanix.app.circle.circlework.patrol.layout;

import android.widget.TextView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The team's data arrived: its phone (under 4, as an organisation's detail keeps it) is shown. */
final class EntityDetailCallback extends EngineCallback {

	final GirdLastTeamLayout layout;
	final TextView telTv;

	EntityDetailCallback(GirdLastTeamLayout layout, TextView telTv) {
		this.layout = layout;
		this.telTv = telTv;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null && data.getLong(4) != 0) {
			telTv.setText(String.valueOf(data.getLong(4)));
		}
	}
}
