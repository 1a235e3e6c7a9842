package com.cytanix.app.yuzai.detail;

import android.view.View;

/**
 * Closes the group dialog before starting operation 1, so the dialog is gone while the request
 * runs.
 */
final class PublicFeedClickListener implements android.view.View.OnClickListener {

	final YuzaiPublicFragment fragment;
	PublicFeedClickListener(YuzaiPublicFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.confirmDialog.dismiss();
		fragment.startNetaOperation(1, 20);
	}
}
