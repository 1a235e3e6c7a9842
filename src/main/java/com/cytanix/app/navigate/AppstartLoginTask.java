/*
 * Runnable posted by AppstartActivity on first launch; it opens LoginActivity and finishes the
 * launching activity, so going back does not return to it.
 */
package com.cytanix.app.navigate;

import android.content.Intent;

import com.cytanix.app.login.LoginActivity;

final class AppstartLoginTask implements Runnable{
			final AppstartActivity activity;

			AppstartLoginTask(AppstartActivity activity) {
				super();
				this.activity = activity;
			}
			@Override
			public final void run() {
				Intent intent = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
		}
