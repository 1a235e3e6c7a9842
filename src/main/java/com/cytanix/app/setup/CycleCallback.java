package com.cytanix.app.setup;

import android.widget.ImageView;

/** Reply to setting the circle switch (IconMenuCallback). */
final class CycleCallback extends PrivacySwitchCallback {

	CycleCallback(SetupPrivacyActivity activity, boolean newState) {
		super(activity, newState);
	}

	@Override
	ImageView switchView() {
		return activity.cycleSwitch;
	}
}
