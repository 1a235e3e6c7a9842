/*
 * Routes taps in the breed popup that YuzaiPopups.getBreedMenu builds: the outer rlyt_menu area
 * only closes it, and each row closes it before calling updatePublicDetail, opening the help
 * activity or calling updateDetail.
 */
package com.cytanix.app.yuzai;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.yuzai.show.YuzaiHelpActivity;

final class BreedMenuListener implements android.view.View.OnClickListener {

	final YuzaiPopups owner;
	
	BreedMenuListener(YuzaiPopups owner) { this.owner = owner; }

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		// Dismissed only when the popup exists and is still showing, so a repeat tap here does
		// nothing.
		case R.id.rlyt_menu:
			if (owner.breedMenu != null && owner.breedMenu.isShowing()) {
				owner.breedMenu.dismiss();
			}
			break;
		case R.id.rlyt_one:
			owner.breedMenu.dismiss();
			owner.fragment.updatePublicDetail();
			break;
		case R.id.rlyt_two:
			owner.breedMenu.dismiss();
			Intent intent = new Intent(owner.activity, YuzaiHelpActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			owner.activity.startActivity(intent);
			break;
		case R.id.rlyt_three:
			owner.breedMenu.dismiss();
			owner.fragment.updateDetail();
			break;
		default:
			break;
		}
	}
}
