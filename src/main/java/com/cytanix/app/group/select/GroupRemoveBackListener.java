package com.cytanix.app.group.select;

import android.view.View;

/** The title bar's back arrow of GroupRemoveMemberActivity: closes the screen. */
final class GroupRemoveBackListener implements View.OnClickListener {

	final GroupRemoveMemberActivity activity;

	GroupRemoveBackListener(GroupRemoveMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
