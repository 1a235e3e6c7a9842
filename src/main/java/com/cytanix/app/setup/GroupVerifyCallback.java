package com.cytanix.app.setup;

import android.widget.ImageView;

/** Reply to setting the group verification switch (IconMenuCallback). */
final class GroupVerifyCallback extends PrivacySwitchCallback {

	GroupVerifyCallback(SetupPrivacyActivity activity, boolean newState) {
		super(activity, newState);
	}

	@Override
	ImageView switchView() {
		return activity.groupVerifySwitch;
	}
}
