/*
 * Handles the confirm button of the set-admin dialog. It always closes the dialog and starts the
 * request only when memberCode is not 0.
 */
package com.cytanix.app.yuqun.add;

import android.view.View;

final class AdminConfirmListener implements View.OnClickListener {

	private final AdminSelectFragment fragment;
	AdminConfirmListener(AdminSelectFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.confirmDialog.dismiss();
		if (fragment.memberCode != 0) {
			fragment.startSetAdmin();
		}
	}

}
