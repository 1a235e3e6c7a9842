package com.cytanix.app.daemon;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import cn.cytanix.nemo.util.sharepreference.DaemonSPUtil;

/**
 * Starts and stops the daemon services. The account they work for is kept in DaemonSPUtil, which
 * the app's other processes can read; step counting runs only while one is set (see
 * StepManager.isStepEnabled).
 */
public class DaemonHelper {

	public static void initAccount(long accountCode) {
		DaemonSPUtil.setAccount(accountCode);
	}

	/** Starts the keep-alive DaemonService; once started it starts the step service. */
	public static void startDaemon(Context context) {
		Intent intent = new Intent();
		intent.setClassName(context, "com.cytanix.app.daemon.DaemonService");
		context.startService(intent);
	}

	static void onServiceStarted(Service service) {
		Intent intent = new Intent();
		intent.setClassName(service, "com.cytanix.app.daemon.DaemonStepService");
		service.startService(intent);
	}

	/** Forgets the account and stops the step service, so nothing is counted for the old one. */
	public static void resetDaemon(Context context) {
		DaemonSPUtil.setAccount(0);
		Intent intent = new Intent();
		intent.setClassName(context, "com.cytanix.app.daemon.DaemonStepService");
		context.stopService(intent);
	}
}
