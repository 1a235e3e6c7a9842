package com.cytanix.app.circle.circlehome;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The community's entity data: its latest paper (code 2577, 0 for none) is shown. */
final class PaperCallback extends EngineCallback {

	final CircleHomeDetailActivity activity;

	PaperCallback(CircleHomeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null) {
			activity.paperCode = data.getLong(2577);
		}
		activity.showPaper();
	}
}
