/*
 * Pass-button handler for NaviActivity. Outside login mode it opens LoginActivity and finishes the
 * waterfall; in login mode, where the button is hidden, a tap is ignored.
 */
package com.cytanix.app.navigate;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.login.LoginActivity;

final class NaviLoginClickListener implements View.OnClickListener {
	final NaviActivity activity;

	NaviLoginClickListener(NaviActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		if (!activity.loginMode) {
			Intent intent = new Intent();
			intent.setClass(activity, LoginActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
