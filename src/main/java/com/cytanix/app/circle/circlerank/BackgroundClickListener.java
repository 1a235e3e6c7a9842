package com.cytanix.app.circle.circlerank;

import android.view.View;

import com.cytanix.app.widgets.helper.DialogHelper;

/** Tapping the background of one's own circle picks a new one from the album (see onActivityResult). */
final class BackgroundClickListener implements View.OnClickListener {

	final PersonActivity activity;

	BackgroundClickListener(PersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.userCode == activity.mApplication.getAccountCode()) {
			DialogHelper.showPhotoChooser(activity, 1, true);
		}
	}
}
