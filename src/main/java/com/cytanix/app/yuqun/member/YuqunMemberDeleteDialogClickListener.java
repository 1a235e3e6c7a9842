/*
 * Confirm-button handler for the delete dialog. It dismisses the dialog, then deletes whatever
 * code the fragment holds in deleteMemberCode, so that field must be set before the dialog is
 * shown.
 */
package com.cytanix.app.yuqun.member;

import android.view.View;

final class YuqunMemberDeleteDialogClickListener implements View.OnClickListener {

	final YuqunMemberByBaseFragment fragment;
	
	YuqunMemberDeleteDialogClickListener(YuqunMemberByBaseFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.deleteDialog.dismiss();

		fragment.deleteMember(fragment.deleteMemberCode);
	}
}
