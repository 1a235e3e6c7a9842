/*
 * Shows a bank-card screen whose back icon closes it and whose add button opens
 * WalletAddBankActivity.
 */
package com.cytanix.app.wallet.bank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

public class WalletBankActivity extends BaseActivity2 {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_wallet_bank);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.wallet_bankcard);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		findViewById(R.id.add_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;

		case R.id.add_btn:
			// Opened with startActivity, so the result 7 that WalletAddBankActivity sets after a
			// bind never comes back here.
			startActivity(new Intent(this, WalletAddBankActivity.class));
			break;

		default:
			break;
		}
	}
}
