/*
 * Frees the card grid's resources through CardDealer.recycle whenever the game dialog is
 * dismissed.
 */
package com.cytanix.app.yuxin.game;

import android.content.DialogInterface;

final class GameDismissListener implements DialogInterface.OnDismissListener {
	final CardDealer game;

	GameDismissListener(CardDealer game) {
		this.game = game;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		game.recycle();
	}
}
