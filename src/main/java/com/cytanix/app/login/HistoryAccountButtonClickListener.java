/*
 * When clicked, picks the first entry in the history. It shows that account and its avatar on the
 * login screen and passes the account and its code to editSharePrefences. With no entries it calls
 * setHistoryRecordLayout instead. In either case the dialog closes.
 */
package com.cytanix.app.login;

import android.view.View;
import android.view.View.OnClickListener;

import java.util.List;

final class HistoryAccountButtonClickListener implements OnClickListener {
	final LoginActivity activity;
	final AccountHistoryDialog accountDialog;

	HistoryAccountButtonClickListener(LoginActivity activity, AccountHistoryDialog accountDialog) {
		this.activity = activity;
		this.accountDialog = accountDialog;
	}

	@Override
	public final void onClick(View v) {
		List<String> accounts = this.accountDialog.getAccounts();
		if (accounts != null && accounts.size() > 0) {
			this.activity.lastPhoneTv.setText(this.accountDialog.getAccounts().get(0));
			this.activity.setHeadIcon(this.activity.getApplicationContext(), this.activity.headIv,
					Long.parseLong(this.accountDialog.getCodes().get(0)));
			this.activity.editSharePrefences(this.accountDialog.getAccounts().get(0), this.accountDialog.getCodes().get(0));
		} else {
			this.activity.setHistoryRecordLayout();
		}
		this.accountDialog.dismiss();

	}
}
