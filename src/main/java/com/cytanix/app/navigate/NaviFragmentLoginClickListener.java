/*
 * Handles the button on the last guide page. It stores "isfirst" as false in the "setting"
 * preferences, so AppstartActivity skips the first-run path on later launches. It then opens
 * LoginActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes the host activity.
 */
package com.cytanix.app.navigate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.cytanix.app.login.LoginActivity;

final class NaviFragmentLoginClickListener implements View.OnClickListener {
	
	final NaviFragment fragment;

	NaviFragmentLoginClickListener(NaviFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		SharedPreferences preferences = fragment.getActivity().getSharedPreferences("setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isfirst", false);
		// commit writes synchronously, so the flag is saved before login starts.
		editor.commit();
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		fragment.startActivity(intent);
		fragment.getActivity().finish();
	}
}
