/*
 * On confirm of the success dialog, saves the new number as the last login, adds it to the stored
 * accounts, opens the login screen and closes registration. The saved string is phone, a space,
 * then account. On the test server "*" is appended, the same mark that selects the test server in
 * RegistActivity.
 */
package com.cytanix.app.regist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.cytanix.app.login.AccountPreferences;
import com.cytanix.app.login.LoginActivity;
import com.cytanix.util.widget.utils.PromptDialog;

final class RegisterSuccessClickListener implements View.OnClickListener {
	
	final Regist2stFragment f;
	final String phone;
	final String account;
	final PromptDialog dialog;
	
	RegisterSuccessClickListener(Regist2stFragment f, String phone, String account,PromptDialog dialog) {
		this.f = f;
		this.phone = phone;
		this.account = account;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		StringBuffer phonePart = new StringBuffer(phone+" "+account);
		if (f.activity.application.isTestServer()) {
			phonePart.append("*");
		}
		SharedPreferences settings = f.activity.getSharedPreferences("setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("isfirst", false);
		editor.putString("lastLoginPhoneNumber", phonePart.toString());
		editor.putString("lastLoginAccount", "0");
		// commit writes to storage before returning, unlike apply, and it runs before the login
		// screen is started below.
		editor.commit();
		AccountPreferences.upsertAccount(f.activity.application, "setting", "saveAccountMessage", "saveCodeMessage", phonePart.toString(), "0");
		f.startActivity(new Intent(f.activity, LoginActivity.class));
		f.activity.finish();
		dialog.dismiss();
	}
}
