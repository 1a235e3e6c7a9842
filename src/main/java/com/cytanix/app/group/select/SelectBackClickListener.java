package com.cytanix.app.group.select;

import android.view.View;

/** The title bar's back arrow of GroupSignleSelectActivity: closes the screen. */
final class SelectBackClickListener implements View.OnClickListener {

	final GroupSignleSelectActivity activity;

	SelectBackClickListener(GroupSignleSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
