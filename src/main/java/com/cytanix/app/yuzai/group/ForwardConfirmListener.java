/*
 * Confirm-button handler of the forward dialog: it closes the dialog, then starts the forward
 * request for the group chosen in the fragment.
 */
package com.cytanix.app.yuzai.group;

import android.view.View;

final class ForwardConfirmListener implements View.OnClickListener {
	
	final ForwardSearchFragment fragment;
	
	ForwardConfirmListener(ForwardSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.confirmDialog.dismiss();
		ForwardSearchFragment.startForward(this.fragment);
	}
	
}
