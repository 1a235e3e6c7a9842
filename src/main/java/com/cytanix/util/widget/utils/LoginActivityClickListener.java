/*
 * Click handler for the activity's overdue dialog. If the login activity of the external package
 * resolves and that package is installed, it sets the temporary-leave flag, sends request 65533,
 * resets the key, starts login and finishes this activity. The dialog is dismissed in both cases.
 */
package com.cytanix.util.widget.utils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.common.image.AppUtils;

final class LoginActivityClickListener implements View.OnClickListener {
	
	final BaseActivity activity;
	
	LoginActivityClickListener (BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		final String lActivityName = "com.cytanix.app.login.LoginActivity";
		final String lPackageName = "com.cytanix.app";
		Intent intent = new Intent();
        intent.setClassName("com.cytanix.app", lActivityName);
        PackageManager manager = activity.getPackageManager();
        // Both checks must pass; otherwise nothing is started and the click only closes the
        // dialog.
        int listSize = manager.queryIntentActivities(intent, 0).size();
        if (listSize > 0 && AppUtils.isAppInstalled(activity.getApplicationContext(), lPackageName)) {
        	AppStateManager.setTempLeaveFlag(activity.getApplicationContext(), true, activity.getPackageName());
        	intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        	activity.application.sendRequest(65533, null);
        	activity.application.resetKey();
        	activity.startActivity(intent);
        	activity.finish();
        }
        
		// Runs whether or not login was started.
		activity.overDueDialog.dismiss();
	}
}
