/*
 * Submits the current grid order through CardDealer.submitResult when the start button is tapped.
 */
package com.cytanix.app.yuxin.game;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
	final CardDealer game;

	SubmitClickListener(CardDealer game) {
		this.game = game;
	}

	@Override
	public final void onClick(View view) {
		game.submitResult();
	}
}
