package com.cytanix.app.setup;

import android.widget.ImageView;

/** Reply to setting the broadcast switch (IconMenuCallback). */
final class PopupSelectCallback extends PrivacySwitchCallback {

	PopupSelectCallback(SetupPrivacyActivity activity, boolean newState) {
		super(activity, newState);
	}

	@Override
	ImageView switchView() {
		return activity.broadSwitch;
	}
}
