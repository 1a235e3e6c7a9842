package com.cytanix.app.nfacework.dropdown.sum;

import android.view.View;

final class RubberFishItemListener implements View.OnClickListener {
	final RubberFishActivity activity;
	final int position;
	
	RubberFishItemListener(RubberFishActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}
	
	/**
	 * Starts the clearing request for this row's type, then closes its confirmDialog.
	 */
	@Override
	public final void onClick(View v) {
		activity.startNetaOperation(1, position);
		activity.confirmDialog.dismiss();
	}
}
