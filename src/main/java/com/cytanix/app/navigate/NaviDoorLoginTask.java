/*
 * Runs after the door animation. It opens LoginActivity with FLAG_ACTIVITY_CLEAR_TOP, which clears
 * any activities above an existing LoginActivity in the task, and then finishes the door screen.
 */
package com.cytanix.app.navigate;

import android.content.Intent;

import com.cytanix.app.login.LoginActivity;

final class NaviDoorLoginTask implements Runnable {
	final NaviDoorActivity activity;

	NaviDoorLoginTask(NaviDoorActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {

		Intent intent = new Intent(activity, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
