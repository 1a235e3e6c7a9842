/*
 * Finishes the YuzaiJieshaoActivity it was built with when the back button that activity attaches
 * it to is clicked.
 */
package com.cytanix.app.shezhi.about;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	final YuzaiJieshaoActivity activity;
	
	BackClickListener(YuzaiJieshaoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
