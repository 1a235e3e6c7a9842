/*
 * Confirm listener for the secretary dialog. It dismisses the dialog before starting the
 * set-secretary request through the fragment.
 */
package com.cytanix.app.yuyou.select;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	
	final SecretarySearchFragment owner;
	
	ConfirmClickListener(SecretarySearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
		SecretarySearchFragment.startSetSecretary(owner);
	}
	
}
