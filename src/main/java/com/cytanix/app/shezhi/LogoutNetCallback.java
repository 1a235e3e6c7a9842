package com.cytanix.app.shezhi;

import android.content.Intent;

import com.cytanix.app.login.LoginActivity;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * Logging out from settings: request() tells the service the session ends (request 65533, as the
 * other logouts do); onResult() forgets the saved session and opens the login screen.
 */
final class LogoutNetCallback implements NetCallback {

	final MainShezhiActivity activity;

	LogoutNetCallback(MainShezhiActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object request() {
		activity.application.sendRequest(65533, null);
		return null;
	}

	@Override
	public void onResult(int ret, Object result) {
		AppStateManager.clearAppState(activity.application, activity.getPackageName());
		activity.application.resetState();
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
