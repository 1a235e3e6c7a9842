package com.cytanix.app.setup;

import android.widget.ImageView;

/** Reply to setting the adding by phone switch (IconMenuCallback). */
final class TraceCallback extends PrivacySwitchCallback {

	TraceCallback(SetupPrivacyActivity activity, boolean newState) {
		super(activity, newState);
	}

	@Override
	ImageView switchView() {
		return activity.phoneAllowSwitch;
	}
}
