package com.cytanix.app.yuxin.game.cardcache;

import android.view.View;

/**
 * Click handler that closes the owning GameStartTask through its static closeTask.
 */
final class CloseListener implements View.OnClickListener {
	
	final GameStartTask owner;

	CloseListener(GameStartTask task) {
		this.owner = task;
	}

	@Override
	public final void onClick(View v) {
		GameStartTask.closeTask(owner);
	}
	
}
