/*
 * Click handler that asks GameMessageActivity to show its clear-messages dialog.
 */
package com.cytanix.app.yuxin.tradefri;

import android.view.View;

final class GameMessageClearListener implements View.OnClickListener {

	final GameMessageActivity activity;

	GameMessageClearListener(GameMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.showClearDialog();
	}

}
