/*
 * Closes the owning SetFocusActivity whenever the listened view is clicked.
 */
package com.cytanix.app.nfacework.detail;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	final SetFocusActivity activity;

	FinishClickListener(SetFocusActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}

}
