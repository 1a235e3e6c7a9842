package com.cytanix.app.shezhi.result;

import android.view.View;

/**
 * Back arrow of the gift result: the screen closes.
 */
final class BackClickListener implements View.OnClickListener {

	final GiftResultActivity activity;

	BackClickListener(GiftResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
