package com.cytanix.app.circle.circlerank.detail;

import android.app.Activity;
import android.view.View;

/** The title bar's back icon of the post detail: closes the screen. */
final class BackClickListener implements View.OnClickListener {

	final Activity activity;

	BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
