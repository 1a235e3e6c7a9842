/*
 * Handler that holds the login activity weakly, so queued messages don't keep the activity alive.
 */
package com.cytanix.app.login;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 此类为<处理队列>
 * 
 */
final class LoginHandler extends Handler {
	private final WeakReference<LoginActivity> activityRef;

	public LoginHandler(LoginActivity activity) {
		this.activityRef = new WeakReference<LoginActivity>(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		// Messages that arrive after the activity has been collected are dropped. Every other
		// handled message resets isAppExit to false.
		if (null != this.activityRef.get()) {
			super.handleMessage(msg);
			this.activityRef.get().isAppExit = false;
		}
	}
}
