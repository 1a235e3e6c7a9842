package com.cytanix.app.group.select;

import android.view.View;

/** The title bar's back arrow of GroupAddMemberActivity: closes the screen. */
final class MemberBackClickListener implements View.OnClickListener {

	final GroupAddMemberActivity activity;

	MemberBackClickListener(GroupAddMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
