/*
 * Opens the help screen when the dialog's rules text is tapped.
 */
package com.cytanix.app.yuxin.game;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuzai.show.YuzaiHelpActivity;

final class HelpClickListener implements View.OnClickListener {
	final CardDealer game;

	HelpClickListener(CardDealer game) {
		this.game = game;
	}

	@Override
	public final void onClick(View v) {
		// Sends extra from with value 3. SINGLE_TOP reuses an instance already at the top of the
		// task instead of stacking another.
		Intent intent = new Intent(game.context, YuzaiHelpActivity.class);
		intent.putExtra("from", 3);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		game.context.startActivity(intent);
	}
}
