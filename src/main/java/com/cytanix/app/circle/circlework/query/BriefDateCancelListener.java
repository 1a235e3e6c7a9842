package com.cytanix.app.circle.circlework.query;

import android.view.View;

/** Cancelling goes back to today, the date the screen opened with. */
final class BriefDateCancelListener implements View.OnClickListener {

	final CircleWorkBriefQueryActivity activity;

	BriefDateCancelListener(CircleWorkBriefQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dateHelper.init();
	}
}
