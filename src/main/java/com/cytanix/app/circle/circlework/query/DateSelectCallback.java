package com.cytanix.app.circle.circlework.query;

import android.view.View;

/** The picked day becomes the query date ("yyyy-MM-dd"). */
final class DateSelectCallback implements View.OnClickListener {

	final CircleWorkSignQueryActivity activity;

	DateSelectCallback(CircleWorkSignQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DateHelper d = activity.dateHelper;
		activity.content3Tv.setText(String.format("%04d-%02d-%02d", d.year, d.month, d.day));
	}
}
