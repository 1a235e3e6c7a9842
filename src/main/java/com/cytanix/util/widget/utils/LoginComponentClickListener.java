/*
 * Login click handler for the fragment's overdue dialog, addressing the target through an explicit
 * ComponentName. When the target resolves and its package is installed, it sets the
 * temporary-leave flag, sends request 65533, resets the key and starts login from the host
 * activity. Unlike the other login handlers, it does not finish the activity.
 */
package com.cytanix.util.widget.utils;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.common.image.AppUtils;

final class LoginComponentClickListener implements View.OnClickListener {
	
	final BaseFragment fragment;
	
	LoginComponentClickListener (BaseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		// Dismissed before the checks, so the dialog closes even when login cannot be started.
		fragment.overDueDialog.dismiss();
		final String lActivityName = "com.cytanix.app.login.LoginActivity";
		final String lPackageName = "com.cytanix.app";
		ComponentName cn = new ComponentName(lPackageName, lActivityName);
		Intent intent = new Intent();
		intent.setComponent(cn);
        PackageManager manager = fragment.activity.getPackageManager();
        int listSize = manager.queryIntentActivities(intent, 0).size();
        if (listSize > 0 && AppUtils.isAppInstalled(fragment.activity.getApplicationContext(), lPackageName)) {
        	AppStateManager.setTempLeaveFlag(fragment.activity.getApplicationContext(), true, fragment.activity.getPackageName());
        	intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        	fragment.activity.application.sendRequest(65533, null);
        	fragment.activity.application.resetKey();
        	fragment.activity.startActivity(intent);
        }
	}
}
