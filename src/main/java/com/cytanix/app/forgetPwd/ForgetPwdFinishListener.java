/*
 * Click handler that saves an account name built from the second fragment's fields, opens
 * LoginActivity, finishes the fragment's activity and then dismisses the dialog.
 */
package com.cytanix.app.forgetPwd;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.login.LoginActivity;
import com.cytanix.util.widget.utils.PromptDialog;

final class ForgetPwdFinishListener implements View.OnClickListener {
	final ForgetPwd2stFragment fragment;
	final PromptDialog dialog;

	ForgetPwdFinishListener(ForgetPwd2stFragment fragment, PromptDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Account name built from addressNum and phone, with "*" appended when the application
		// is on the test server.
		StringBuffer sb = new StringBuffer(fragment.addressNum + fragment.phone);
		if (fragment.activity.application.isTestServer()) {
			sb.append("*");
		}
		fragment.saveLastLoginPhone(sb.toString());
		Intent intent = new Intent(fragment.activity, LoginActivity.class);
		// SINGLE_TOP reuses a LoginActivity already at the top of the task rather than creating a
		// second one.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		fragment.startActivity(intent);
		fragment.activity.finish();
		// The dialog is dismissed last, after the activity finish has been requested.
		dialog.dismiss();
	}
}
