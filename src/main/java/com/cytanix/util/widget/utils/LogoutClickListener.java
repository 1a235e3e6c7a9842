/*
 * Logout that keeps stored data. It closes the password dialog, stops the app's services, finishes
 * the activity and then calls go2Login.
 */
package com.cytanix.util.widget.utils;

import android.view.View;

import com.cytanix.util.appstate.AppStateManager;

final class LogoutClickListener implements View.OnClickListener {

	final BaseActivity activity;
	
	LogoutClickListener (BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.dlgPsw.dismiss();
		AppStateManager.stopAppServices(activity.application, activity.getPackageName());
		activity.finish();
		activity.go2Login();
	}
}
