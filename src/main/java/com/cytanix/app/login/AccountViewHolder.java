/*
 * Caches a history row's text, avatar and delete icon views so recycled rows skip the lookups.
 */
package com.cytanix.app.login;

import android.widget.ImageView;
import android.widget.TextView;

final class AccountViewHolder {
	TextView contentTv;
	ImageView headIv;
	ImageView deleteIv;

	final AccountHistoryDialog dialog;

	AccountViewHolder(AccountHistoryDialog dialog) {
		this.dialog = dialog;
	}
}
