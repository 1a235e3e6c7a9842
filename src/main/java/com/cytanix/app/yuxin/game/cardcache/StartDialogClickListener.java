/*
 * Confirm handler for the start dialog in GameStartTask: it calls startGame, which executes
 * StartGameTask with the task's message, and then closes the dialog.
 */
package com.cytanix.app.yuxin.game.cardcache;

import android.view.View;

import com.cytanix.app.yuxin.game.ThirteenWaterDialog;

final class StartDialogClickListener implements View.OnClickListener {
	final GameStartTask outer;
	final ThirteenWaterDialog dialog;

	StartDialogClickListener(GameStartTask outer, ThirteenWaterDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		outer.startGame();
		dialog.dismiss();
	}
}
