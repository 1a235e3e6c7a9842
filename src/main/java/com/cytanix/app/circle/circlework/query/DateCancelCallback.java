package com.cytanix.app.circle.circlework.query;

import android.view.View;

/** Cancelling goes back to today. */
final class DateCancelCallback implements View.OnClickListener {

	final CircleWorkSignQueryActivity activity;

	DateCancelCallback(CircleWorkSignQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dateHelper.init();
	}
}
