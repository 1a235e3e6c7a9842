package com.cytanix.app.group.detail;

import android.view.View;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** A long press on the sponsor's name offers to remove the sponsor (the sponsor set to 0). */
final class NameLongClickListener implements View.OnLongClickListener {

	final GroupSetSponsorActivity activity;

	NameLongClickListener(GroupSetSponsorActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		ConfirmDialog dialog = new ConfirmDialog(activity, 1);
		dialog.setMessage("是否取消赞助商家?");
		dialog.setConfirmListener(new SponsorConfirmListener(activity, dialog, 0L));
		return true;
	}
}
