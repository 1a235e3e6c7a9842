/*
 * Sends the special-hand choice through CardDealer.submitSpecial when the special-hand button is
 * tapped.
 */
package com.cytanix.app.yuxin.game;

import android.view.View;

final class ResultClickListener implements View.OnClickListener {
	final CardDealer game;

	ResultClickListener(CardDealer game) {
		this.game = game;
	}

	@Override
	public final void onClick(View view) {
		game.submitSpecial();
	}
}
