package com.cytanix.app.login;

import android.os.Process;

/**
 * Posted after the second Back on the login screen: closes the screen and ends the process.
 */
final class KillProcessRunnable implements Runnable {

	final LoginActivity activity;

	KillProcessRunnable(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.finish();
		Process.killProcess(Process.myPid());
	}
}
