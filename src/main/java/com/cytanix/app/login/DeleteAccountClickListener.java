/*
 * Removes one history entry when its delete icon is clicked, both from the dialog's lists in
 * memory and from the "setting" preferences. If the removed account equals the stored last-login
 * phone number, both last-login values are blanked too.
 */
package com.cytanix.app.login;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;

import com.cytanix.util.utils.PrefsUtils;

/**
 * 删除一条历史记录
 */
final class DeleteAccountClickListener implements OnClickListener {
	final AccountAdapter adapter;
	/**
	 * The position is captured when the row was bound.
	 */
	final int position;

	DeleteAccountClickListener(AccountAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// The account is read before removal so it can be compared with the last login number.
		String deleteaccount = this.adapter.dialog.accounts.get(this.position);
		this.adapter.dialog.accounts.remove(this.position);
		this.adapter.dialog.codes.remove(this.position);
		SharedPreferences mysharedPreferences = this.adapter.context.getSharedPreferences("setting",
				Activity.MODE_PRIVATE);
		String last_account = mysharedPreferences.getString("lastLoginPhoneNumber", "");
		if (last_account.equals(deleteaccount)) {
			PrefsUtils.putPrefString(this.adapter.context, "setting", "lastLoginPhoneNumber", "");
			PrefsUtils.putPrefString(this.adapter.context, "setting", "lastLoginAccount", "");
		}
		// The list is refreshed before saving, so the row disappears even if the writes are slow.
		this.adapter.notifyDataSetChanged();
		// Both stored lists are rewritten from the in-memory ones, which keeps them index-aligned.
		PrefsUtils.putPrefStringList(this.adapter.context, "setting",
				"saveAccountMessage", this.adapter.dialog.accounts, "#");
		PrefsUtils.putPrefStringList(this.adapter.context, "setting",
				"saveCodeMessage", this.adapter.dialog.codes, "#");
	}
}
