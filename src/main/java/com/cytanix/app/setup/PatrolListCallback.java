package com.cytanix.app.setup;

import android.widget.ImageView;

/** Reply to setting the recommending by phone switch (IconMenuCallback). */
final class PatrolListCallback extends PrivacySwitchCallback {

	PatrolListCallback(SetupPrivacyActivity activity, boolean newState) {
		super(activity, newState);
	}

	@Override
	ImageView switchView() {
		return activity.phoneRecommendSwitch;
	}
}
