/*
 * Click handler that closes GameMessageActivity by finishing it.
 */
package com.cytanix.app.yuxin.tradefri;

import android.view.View;

final class GameMessageCloseListener implements View.OnClickListener {

	final GameMessageActivity activity;

	GameMessageCloseListener(GameMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.finish();
	}

}
