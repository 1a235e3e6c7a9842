package com.cytanix.app.setup;

import android.widget.ImageView;

/** Reply to setting the guest switch (IconMenuCallback). */
final class GuestCallback extends PrivacySwitchCallback {

	GuestCallback(SetupPrivacyActivity activity, boolean newState) {
		super(activity, newState);
	}

	@Override
	ImageView switchView() {
		return activity.guestSwitch;
	}
}
