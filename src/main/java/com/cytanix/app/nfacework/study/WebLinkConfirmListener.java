/*
 * Confirm handler for WebLinkActivity's prompt: it dismisses the activity's dialog, which must
 * already be set, then starts the upload.
 */
package com.cytanix.app.nfacework.study;

import android.view.View;

final class WebLinkConfirmListener implements View.OnClickListener {

	final WebLinkActivity activity;

	WebLinkConfirmListener(WebLinkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.dialog.dismiss();
		activity.startUpload();
	}

}
