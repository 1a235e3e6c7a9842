/*
 * Click handler for the exit dialog: it closes the activity's exitDialog first, then ends the app
 * process through AppStateManager without resuming it.
 */
package com.cytanix.app;

import android.view.View;

import com.cytanix.util.appstate.AppStateManager;

final class ExitClickListener implements View.OnClickListener {
	
	final MainBaseActivity activity;
	
	ExitClickListener(MainBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.exitDialog.dismiss();
		
		AppStateManager.killProcessWithoutResume(activity.application, activity.getPackageName());
	}
}
