package com.cytanix.app.group.detail;

import android.view.View;

/** A long press on the title does nothing and lets the tap through, as on the profile. */
final class TitleLongClickListener implements View.OnLongClickListener {

	final GroupDetailGeneralActivity activity;

	TitleLongClickListener(GroupDetailGeneralActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}
}
