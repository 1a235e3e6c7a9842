/*
 * Handles taps in the one-row help popup from YuzaiPopups.getHelpMenu; the outer rlyt_menu area
 * closes it, and the row closes it and opens the help activity.
 */
package com.cytanix.app.yuzai;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.yuzai.show.YuzaiHelpActivity;

final class HelpMenuListener implements android.view.View.OnClickListener {

	final YuzaiPopups owner;
	
	HelpMenuListener(YuzaiPopups owner) { this.owner = owner; }

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlyt_menu:
			if (owner.helpMenu != null && owner.helpMenu.isShowing()) {
				owner.helpMenu.dismiss();
			}
			break;
		case R.id.rlyt_one:
			owner.helpMenu.dismiss();
			Intent intent = new Intent(owner.activity, YuzaiHelpActivity.class);
			// SINGLE_TOP reuses the help activity when it is already on top instead of stacking
			// another copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			owner.activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
