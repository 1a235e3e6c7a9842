/*
 * Closes the role confirm dialog and starts the set-role request for the friend whose code is
 * stored in friendCode.
 */
package com.cytanix.app.yuqun.add;

import android.view.View;

final class StudentConfirmListener implements View.OnClickListener {
	
	private final StudentSelectFragment fragment;

	StudentConfirmListener(StudentSelectFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.confirmDialog.dismiss();
		fragment.startSetRole();
	}

}
