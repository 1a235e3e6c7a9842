/*
 * Opens the settings screen. It first dismisses the fragment's popup if it is showing, then starts
 * MainShezhiActivity for a result with request code 701 from the fragment's activity, which must
 * be a MainBaseActivity or the cast throws.
 */
package com.cytanix.app.yulong;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.MainBaseActivity;
import com.cytanix.app.shezhi.MainShezhiActivity;

final class YulongMasterSettingsOpenListener implements View.OnClickListener
{
	final YulongMasterFragment fragment;
	
	YulongMasterSettingsOpenListener(YulongMasterFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v)
	{
		if (fragment.popupWindow != null && fragment.popupWindow.isShowing())
		{
			fragment.popupWindow.dismiss();
		}
		
		MainBaseActivity activity = (MainBaseActivity) fragment.activity;
		Intent intent = new Intent();
		intent.setClass(activity, MainShezhiActivity.class);
		// The result comes back to this activity's onActivityResult tagged 701, so any handler
		// there must match this code.
		activity.startActivityForResult(intent, 701);
	}
}
