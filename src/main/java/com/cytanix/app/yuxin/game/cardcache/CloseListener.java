package com.cytanix.app.yuxin.game.cardcache;

import android.view.View;

/**
 * Rule click of the start dialog: opens the game help of the owning GameStartTask.
 */
final class CloseListener implements View.OnClickListener {
	
	final GameStartTask owner;

	CloseListener(GameStartTask task) {
		this.owner = task;
	}

	@Override
	public final void onClick(View v) {
		owner.showHelp();
	}
	
}
