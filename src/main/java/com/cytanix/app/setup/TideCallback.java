package com.cytanix.app.setup;

import android.widget.ImageView;

/** Reply to setting the tide switch (IconMenuCallback). */
final class TideCallback extends PrivacySwitchCallback {

	TideCallback(SetupPrivacyActivity activity, boolean newState) {
		super(activity, newState);
	}

	@Override
	ImageView switchView() {
		return activity.tideSwitch;
	}
}
