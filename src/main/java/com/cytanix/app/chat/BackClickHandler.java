package com.cytanix.app.chat;

import android.app.Activity;
import android.view.View;

/** The title bar's back arrow: closes the screen. */
final class BackClickHandler implements View.OnClickListener {

	private final Activity activity;

	BackClickHandler(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
