package com.cytanix.app.circle.circlework.entityselect;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The in-app article's data arrived: the study scores can be given with the share. */
final class UrlInfoCallback extends EngineCallback {

	final WorkUrlShareActivity activity;

	UrlInfoCallback(WorkUrlShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && activity.shareInput != null) {
			activity.initStudyViews();
		}
	}
}
