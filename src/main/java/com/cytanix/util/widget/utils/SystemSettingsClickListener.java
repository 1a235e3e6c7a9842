/*
 * Fragment version of the over-update click handler. It dismisses the fragment's dialog, then
 * starts the named system activity of the external package through the fragment. The launch
 * happens only when the intent resolves and the package is installed, after the temporary-leave
 * flag is set on the host activity's context.
 */
package com.cytanix.util.widget.utils;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.common.image.AppUtils;

final class SystemSettingsClickListener implements View.OnClickListener {
	
	final BaseFragment fragment;
	
	SystemSettingsClickListener (BaseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		// Dismissed first, so the dialog closes even when the target cannot be opened.
		fragment.overUpdateDialog.dismiss();
		final String lActivityName = "com.cytanix.app.shezhi.system.SystemActivtiy";
		final String lPackageName = "com.cytanix.app";
		ComponentName cn = new ComponentName(lPackageName, lActivityName);
		Intent intent = new Intent();
		intent.setComponent(cn);
        PackageManager manager = fragment.activity.getPackageManager();
        // Both checks must pass; otherwise the click only closes the dialog and the host activity
        // stays in place.
        int listSize = manager.queryIntentActivities(intent, 0).size();
        if (listSize > 0 && AppUtils.isAppInstalled(fragment.activity.getApplicationContext(), lPackageName)) {
        	AppStateManager.setTempLeaveFlag(fragment.activity.getApplicationContext(), true,  fragment.activity.getPackageName());
        	intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        	fragment.startActivity(intent);
        }
	}
}
