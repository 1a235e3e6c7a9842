/*
 * Click handler that dismisses the FaceKeepDialog it was built with.
 */
package com.cytanix.app.facekeep;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final FaceKeepDialog dialog;

	DismissClickListener(FaceKeepDialog d) {
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
