/*
 * Closes the activity's overdue dialog, then leaves navigation to the activity's go2Login.
 */
package com.cytanix.util.widget.utils;

import android.view.View;

final class LoginDialogClickListener implements View.OnClickListener {

	final BaseActivity activity;
	
	LoginDialogClickListener (BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.overDueDialog.dismiss();
		activity.go2Login();
	}

}
