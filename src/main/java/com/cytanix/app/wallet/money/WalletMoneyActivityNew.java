/*
 * Shows the wallet change balance and card number passed in by WalletMainActivityNew and opens the
 * recharge or withdraw screen. Each onResume sets result 1 and requests fresh data through
 * MoneyRefreshCallback, so the caller, which started this screen with request code 1, refreshes
 * its wallet data on return.
 */
package com.cytanix.app.wallet.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.wallet.common.WalletApi;
import com.cytanix.app.widgets.BaseActivity2;

public class WalletMoneyActivityNew extends BaseActivity2 {
	
	/**
	 * Balance in hundredths of a yuan, as received in wallet_money; forwarded unchanged to
	 * WalletWithdrawActivity, which divides it by 100 itself.
	 */
	long money;
	TextView accountTv;
	private WalletApi requester = new WalletApi();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			this.finish();
			break;

		case R.id.recharge_btn:
			//充值
			startActivity(new Intent(this, WalletChargeActivity.class));
			break;
		case R.id.withdraw_btn:
			//提现
			Intent inWithDraw = new Intent(this, WalletWithdrawActivity.class);
			inWithDraw.putExtra("wallet_money", money);
			startActivity(inWithDraw);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_money_new);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.wallet_money);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		findViewById(R.id.recharge_btn).setOnClickListener(this);
		findViewById(R.id.withdraw_btn).setOnClickListener(this);
		
		// Falls back to 0 when the extra is missing; 12345 is displayed as ¥ followed by the
		// formatted 123.45.
		money = getIntent().getLongExtra("wallet_money", 0L);
		accountTv = (TextView) findViewById(R.id.mine_account_tv);
		accountTv.setText("¥" + WalletApi.formatAmount(money / 100.0));
		// Needs at least 8 characters; shows the first eight and last eight characters as four
		// groups of four, so 1234567890123456 becomes 1234 5678 9012 3456 and any middle digits of
		// a longer number are left out.
		String cardNo = getIntent().getStringExtra("wallet_cardno");
		((TextView) findViewById(R.id.card_no_tv)).setText(cardNo.substring(0, 4) + " " + 
				cardNo.substring(4, 8) + " " + cardNo.substring(cardNo.length() - 8, cardNo.length() - 4) + " " + cardNo.substring(cardNo.length() - 4, cardNo.length()));
	}

	@Override
	protected void onDestroy() {
		requester = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		setResult(1);
		requester.request(1, 1, new MoneyRefreshCallback(this));
		super.onResume();
	}
}
