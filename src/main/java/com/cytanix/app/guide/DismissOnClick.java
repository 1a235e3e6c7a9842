/*
 * Dismisses the owning MoreGuider's dialog when the view it listens to is clicked.
 */
package com.cytanix.app.guide;

import android.view.View;

final class DismissOnClick implements View.OnClickListener {

	final MoreGuider owner;
	
	DismissOnClick(MoreGuider moreGuider) {
		owner = moreGuider;
	}
	
	@Override
	public final void onClick(View v) {
		owner.dialog.dismiss();
	}
}
