package com.cytanix.app.circle.circlehome;

import android.view.View;

/** The title's back icon ends the choice as the back key does. */
final class CloseClickListener implements View.OnClickListener {

	final CircleHomeCommunitySelectActivity activity;

	CloseClickListener(CircleHomeCommunitySelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
