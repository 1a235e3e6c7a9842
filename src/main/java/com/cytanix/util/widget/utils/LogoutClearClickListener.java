/*
 * Logout that also wipes stored login data. It deletes the server-info rows, clears the
 * loginAccount preferences, closes the password dialog, stops the app's services, finishes the
 * activity and calls go2Login.
 */
package com.cytanix.util.widget.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.provider.tables.BaseInfo;

final class LogoutClearClickListener implements View.OnClickListener {

	final BaseActivity activity;
	
	LogoutClearClickListener (BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.application.getContentResolver().delete(BaseInfo.ServerInfo.CONTENT_URI, null, null);
		SharedPreferences infos = activity.application.getSharedPreferences("loginAccount", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = infos.edit();
		editor.clear();
		// commit writes synchronously, so the cleared preferences are stored before the services
		// are stopped.
		editor.commit();
		
		activity.dlgPsw.dismiss();
		AppStateManager.stopAppServices(activity.application, activity.getPackageName());

		activity.finish();
		activity.go2Login();
	}
}
