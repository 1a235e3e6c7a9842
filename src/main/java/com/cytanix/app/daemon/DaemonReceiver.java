package com.cytanix.app.daemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytanix.app.CytanixApp;

/**
 * Receives step upload requests (action com.cytanix.app.step) that CytanixApp.notifyStep sends
 * from its other processes, and runs the upload in the main process at once.
 */
public class DaemonReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.cytanix.app.step".equals(intent.getAction())) {
			CytanixApp.getInstance().notifyStep(intent.getBooleanExtra("new_step_force_upload", false), true);
		}
	}
}
