package com.cytanix.app.awawds.msg;

import android.app.Activity;
import android.view.View;

/** The title bar's back arrow: closes the screen. */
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
