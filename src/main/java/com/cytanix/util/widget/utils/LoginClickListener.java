/*
 * Fragment version of the login click handler. If the external login activity resolves and its
 * package is installed, it sets the temporary-leave flag, starts login through the fragment and
 * finishes the host activity. Unlike LoginActivityClickListener it sends no request and does not
 * reset the key. The dialog passed in is dismissed in both cases.
 */
package com.cytanix.util.widget.utils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.common.image.AppUtils;

final class LoginClickListener implements View.OnClickListener {

	final BaseFragment fragment;
	final PromptDialog dialog;
	
	LoginClickListener (BaseFragment fragment, PromptDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		final String lActivityName = "com.cytanix.app.login.LoginActivity";
		final String lPackageName = "com.cytanix.app";
		Intent intent = new Intent();
        intent.setClassName("com.cytanix.app", lActivityName);
        PackageManager manager = fragment.activity.getPackageManager();
        // An empty match list or a missing package skips the launch, which would otherwise throw
        // ActivityNotFoundException.
        int listSize = manager.queryIntentActivities(intent, 0).size();
        if (listSize > 0 && AppUtils.isAppInstalled(fragment.activity.getApplicationContext(), lPackageName)) {
        	AppStateManager.setTempLeaveFlag(fragment.activity.getApplicationContext(), true, fragment.activity.getPackageName());
        	intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        	fragment.startActivity(intent);
        	fragment.activity.finish();
        }
        
		// Runs whether or not login was started.
		dialog.dismiss();
	}
}
