package com.cytanix.app.setup;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reply to the user's cars (privacy option 10): the cars (maps: 48 car, 256 name) under 651 and the parking
 * car under 48 (protocol choice, as IconMenuCallback); the parking car's name is shown.
 */
final class CarsCallback extends EngineCallback {

	final SetupPrivacyActivity activity;

	CarsCallback(SetupPrivacyActivity activity) {
		this.activity = activity;
	}

	static String nameOf(SetupPrivacyActivity activity, long car) {
		for (Object o : activity.cars) {
			if (((CytanixMap) o).getLong(48) == car) {
				return ((CytanixMap) o).getString(256);
			}
		}
		return "";
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null || activity.isFinishing()) {
			return;
		}
		if (data.getList_CytanixMap(651) != null) {
			activity.cars.addAll(data.getList_CytanixMap(651));
		}
		activity.carId = data.getLong(48);
		activity.carSetupText.setText(nameOf(activity, activity.carId));
	}
}
