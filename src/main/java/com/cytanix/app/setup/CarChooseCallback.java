package com.cytanix.app.setup;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.chat.request.CarChooseRequest;

/** Reply to choosing the parking car: accepted, the car is kept and its name shown. */
final class CarChooseCallback extends CarChooseRequest.Callback {

	final SetupPrivacyActivity activity;

	CarChooseCallback(SetupPrivacyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.carId = car;
			activity.carSetupText.setText(CarsCallback.nameOf(activity, car));
		}
	}
}
