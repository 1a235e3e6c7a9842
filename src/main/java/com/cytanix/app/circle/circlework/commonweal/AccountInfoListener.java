package com.cytanix.app.circle.circlework.commonweal;

import cn.cytanix.nemo.util.base.CytanixString;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The current entity's info arrived: the first page of communities around the fix is asked for. */
final class AccountInfoListener extends EngineCallback {

	final CircleWorkCommonwealListActivity activity;
	final CytanixString info;
	final double latitude;
	final double longitude;

	AccountInfoListener(CircleWorkCommonwealListActivity activity, CytanixString info, double latitude, double longitude) {
		this.activity = activity;
		this.info = info;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		activity.loadNearby(latitude, longitude, 1);
	}
}
