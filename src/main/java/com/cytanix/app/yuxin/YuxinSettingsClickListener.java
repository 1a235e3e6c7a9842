/*
 * Click handler that saves isYuFangClick as true in the fragment's preferences, then opens
 * MainShezhiActivity for a result.
 */
package com.cytanix.app.yuxin;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.MainBaseActivity;
import com.cytanix.app.shezhi.MainShezhiActivity;

final class YuxinSettingsClickListener implements View.OnClickListener {
	
	final YuxinFragment fragment;
	final MainBaseActivity activity;
	
	YuxinSettingsClickListener(YuxinFragment fragment, MainBaseActivity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// commit writes the preference before the new screen is started.
		fragment.preferences.edit().putBoolean("isYuFangClick", true).commit();
		Intent intent = new Intent();
		intent.setClass(activity, MainShezhiActivity.class);
		// The result comes back to this activity's onActivityResult with request code 701.
		activity.startActivityForResult(intent, 701);
	}
	
}
