package com.cytanix.app.yuxin.game.cardcache;

import android.view.View;

/**
 * Same action as CloseListener: opens the game help of the owning GameStartTask.
 */
final class ExitListener implements View.OnClickListener {
	
	final GameStartTask owner;

	ExitListener(GameStartTask task) {
		this.owner = task;
	}

	@Override
	public final void onClick(View v) {
		owner.showHelp();
	}
	
}
