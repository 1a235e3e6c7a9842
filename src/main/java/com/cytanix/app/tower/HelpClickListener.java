/*
 * Opens YuzaiHelpActivity with extra from=3; FLAG_ACTIVITY_SINGLE_TOP lets an instance already on
 * top take the intent instead of a new one starting.
 */
package com.cytanix.app.tower;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuzai.show.YuzaiHelpActivity;

final class HelpClickListener implements View.OnClickListener {

	final TowerGameDialog dialog;
	
	HelpClickListener(TowerGameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(dialog.context, YuzaiHelpActivity.class);
		intent.putExtra("from", 3);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		dialog.context.startActivity(intent);
	}

}
