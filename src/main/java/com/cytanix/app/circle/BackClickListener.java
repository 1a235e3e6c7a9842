package com.cytanix.app.circle;

import android.view.View;

/** The title bar's back icon of ContentActivity: closes the screen. */
final class BackClickListener implements View.OnClickListener {

	final ContentActivity activity;

	BackClickListener(ContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
