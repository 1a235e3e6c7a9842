/*
 * Switches the login mode based on which list item was clicked.
 */
package com.cytanix.app.login;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * 此类为登录方式的<列表Item监听器>
 */
final class LoginStateItemClickListener implements OnItemClickListener {
	final LoginActivity activity;
	final StringListDialog stateDialog;

	LoginStateItemClickListener(LoginActivity activity, StringListDialog stateDialog) {
		this.activity = activity;
		this.stateDialog = stateDialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		// Position 0 selects state 0 and position 1 selects state 2. Both refocus the account
		// field and call changeLogin.
		case 0:
			activity.loginState = 0;
			activity.accountEt.requestFocus();
			activity.changeLogin(activity.loginState);
			break;
		case 1:
			activity.loginState = 2;
			activity.accountEt.requestFocus();
			activity.changeLogin(activity.loginState);
			break;
		default:
			break;
		}
		// This runs for every position, so any other position reapplies the current state
		// unchanged before the dialog closes.
		activity.setOtherValue(activity.loginState);
		stateDialog.dismiss();
	}
};
