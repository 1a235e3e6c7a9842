/*
 * Handles the confirm button of the join dialog: the dialog is dismissed first, then the
 * activity's join request for the selected group starts.
 */
package com.cytanix.app.yuzai.group;

import android.view.View;

final class BidSelectDismissListener implements View.OnClickListener{
	
	final YuzaiBidSelectActivity activity;

	BidSelectDismissListener(YuzaiBidSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.joinDialog.dismiss();
		YuzaiBidSelectActivity.joinSelectedGroup(this.activity);
	}
	
}
