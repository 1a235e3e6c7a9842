/*
 * Shows the clicked history account and its avatar on the login screen, then closes the dialog.
 */
package com.cytanix.app.login;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class HistoryAccountItemClickListener implements OnItemClickListener {
	final LoginActivity activity;
	final AccountHistoryDialog accountDialog;

	HistoryAccountItemClickListener(LoginActivity activity, AccountHistoryDialog accountDialog) {
		this.activity = activity;
		this.accountDialog = accountDialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Unlike the footer button listener, nothing is written to preferences here.
		this.activity.lastPhoneTv.setText(this.accountDialog.getAccounts().get(position));
		this.activity.setHeadIcon(this.activity.getApplicationContext(), this.activity.headIv,
				Long.parseLong(this.accountDialog.getCodes().get(position)));
		this.accountDialog.dismiss();
	}
}
