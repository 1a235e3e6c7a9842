/*
 * Installed by showRestart. Dismissing here runs recycle through GameDismissListener and nulls
 * gameDialog, so a later stop or show skips it.
 */
package com.cytanix.app.yuxin.game;

import android.view.View;

final class RestartClickListener implements View.OnClickListener {
	final CardDealer game;

	RestartClickListener(CardDealer game) {
		this.game = game;
	}

	@Override
	public final void onClick(View v) {
		if (game.gameDialog != null && game.gameDialog.isShowing()) {
			game.gameDialog.dismiss();
			game.gameDialog = null;
		}
	}
}
