/*
 * Confirm button handler for the bind prompt: it closes the fragment's dialog, then starts the
 * bind request.
 */
package com.cytanix.app.yuzai.group;

import android.view.View;

final class BindConfirmListener implements View.OnClickListener {
	
	final BindSchoolFragment owner;
	
	BindConfirmListener(BindSchoolFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.confirmDialog.dismiss();
		
		owner.requestBind();
	}
}
