/*
 * Closes the owning YuChaoMessageActivity by calling finish when the view is clicked.
 */
package com.cytanix.app.yuchao.notifications;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	final YuChaoMessageActivity activity;

	BackClickListener(YuChaoMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
