/*
 * Handles taps in the two-row pet popup from YuzaiPopups.getPetMenu: the outer rlyt_menu area
 * closes it, row one opens the help activity, and row two asks the fragment for updateDetail.
 */
package com.cytanix.app.yuzai;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.yuzai.show.YuzaiHelpActivity;

final class PetMenuListener implements android.view.View.OnClickListener {

	final YuzaiPopups owner;
	
	PetMenuListener(YuzaiPopups owner) { this.owner = owner; }

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlyt_menu:
			if (owner.petMenu != null && owner.petMenu.isShowing()) {
				owner.petMenu.dismiss();
			}
			break;
		case R.id.rlyt_one:
			owner.petMenu.dismiss();
			Intent uintent = new Intent(owner.activity, YuzaiHelpActivity.class);
			uintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			owner.activity.startActivity(uintent);
			break;
		// Row two shows the delete icon and the text that was passed to getPetMenu.
		case R.id.rlyt_two:
			owner.petMenu.dismiss();
			owner.fragment.updateDetail();
			break;
		default:
			break;
		}
	}
}
