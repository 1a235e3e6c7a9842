package com.cytanix.app.circle.circlehome;

import cn.cytanix.nemo.util.base.CytanixString;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Once the code's type is known its stored name can be shown. */
final class CheckTypeCallback extends EngineCallback {

	final CircleHomeDetailActivity activity;
	final CytanixString locationName;

	CheckTypeCallback(CircleHomeDetailActivity activity, CytanixString locationName) {
		this.activity = activity;
		this.locationName = locationName;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && !locationName.isEmpty()) {
			activity.nameTv.setText(locationName.toString());
		}
	}
}
