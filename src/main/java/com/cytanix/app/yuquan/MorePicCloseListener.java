/*
 * Closes the more-pictures screen when the attached view is clicked, by finishing the activity it
 * was built with.
 */
package com.cytanix.app.yuquan;

import android.view.View;

final class MorePicCloseListener implements View.OnClickListener {

	final MorePicActivity activity;

	MorePicCloseListener(MorePicActivity morePicActivity) {
		this.activity = morePicActivity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
