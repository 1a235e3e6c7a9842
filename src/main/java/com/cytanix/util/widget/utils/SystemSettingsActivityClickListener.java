/*
 * Click handler for the activity's over-update dialog. It dismisses the dialog, then opens the
 * named system activity of the external package through an explicit ComponentName. The activity is
 * started only when the intent resolves and the package is installed, after the temporary-leave
 * flag is set. This activity is never finished here.
 */
package com.cytanix.util.widget.utils;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.common.image.AppUtils;

final class SystemSettingsActivityClickListener implements View.OnClickListener {
	
	final BaseActivity activity;
	
	SystemSettingsActivityClickListener (BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.overUpdateDialog.dismiss();
		final String lActivityName = "com.cytanix.app.shezhi.system.SystemActivtiy";
		final String lPackageName = "com.cytanix.app";
		ComponentName cn = new ComponentName(lPackageName, lActivityName);
		Intent intent = new Intent();
		intent.setComponent(cn);
        PackageManager manager = activity.getPackageManager();
        // An empty match list skips startActivity, which would otherwise throw
        // ActivityNotFoundException; a missing package skips it as well.
        int listSize = manager.queryIntentActivities(intent, 0).size();
        if (listSize > 0 && AppUtils.isAppInstalled(activity.getApplicationContext(), lPackageName)) {
        	AppStateManager.setTempLeaveFlag(activity.getApplicationContext(), true, activity.getPackageName());
        	intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        	activity.startActivity(intent);
        }
	}
}
