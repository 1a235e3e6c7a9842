package com.cytanix.app.group.select;

import android.view.View;

/** The title bar's back arrow of GroupInviteAddActivity: closes the screen. */
final class InviteBackClickListener implements View.OnClickListener {

	final GroupInviteAddActivity activity;

	InviteBackClickListener(GroupInviteAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
