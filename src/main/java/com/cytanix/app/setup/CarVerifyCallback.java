package com.cytanix.app.setup;

import android.widget.ImageView;

/** Reply to setting the parking lock switch (IconMenuCallback). */
final class CarVerifyCallback extends PrivacySwitchCallback {

	CarVerifyCallback(SetupPrivacyActivity activity, boolean newState) {
		super(activity, newState);
	}

	@Override
	ImageView switchView() {
		return activity.carVerifySwitch;
	}
}
