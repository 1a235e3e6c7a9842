package com.cytanix.app.group.select;

import android.view.View;

/** The back button closes the add-admin page. */
final class AdminBackClickListener implements View.OnClickListener {

	final GroupAddAdminActivity activity;

	AdminBackClickListener(GroupAddAdminActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
