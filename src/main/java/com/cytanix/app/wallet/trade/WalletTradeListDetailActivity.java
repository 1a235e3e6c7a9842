/*
 * Shows one trade handed over by the list screen. onCreate reads the row map from the intent and
 * closes with an error toast if it is absent. Otherwise it looks up its views and asks the wallet
 * service for the full record, keyed by the row's string at 5201, with the reply going to
 * TradeDetailCallback.
 */
package com.cytanix.app.wallet.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.friend.CreditIconHelper;
import com.cytanix.app.wallet.common.WalletApi;
import com.cytanix.app.widgets.BaseActivity2;

public class WalletTradeListDetailActivity extends BaseActivity2 {	
	TextView moneyTv;
	TextView tradeNoTv;
	TextView bankTv;
	TextView timeTv;
	TextView moneyNoticeTv;
	TextView bankNoticeTv;
	TextView timeNoticeTv;
	
	TextView noticeTv;
	TextView nameTv;
	
	private CytanixMap trade;
	
	/**
	 * Stays 0 unless something assigns it; while it is 0, tapping the name area does nothing.
	 */
	long friendId;
	
	private WalletApi walletService = new WalletApi();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.name_flyt:
			if (0 != friendId) {
				CreditIconHelper.showDetail(friendId);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_money_list_detail);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.wallet_trade_detail);
		
		trade = getIntent().getSerializableExtra("wallet_value") == null ? null : (CytanixMap) getIntent().getSerializableExtra("wallet_value");
		
		if (trade == null) {
			toast("数据错误");
			finish();
		} else {
			bankTv = (TextView) findViewById(R.id.bank_tv);
			tradeNoTv = (TextView) findViewById(R.id.tradeno_tv);
			timeTv = (TextView) findViewById(R.id.time_tv);
			moneyTv = (TextView) findViewById(R.id.money_tv);
			
			moneyNoticeTv = (TextView) findViewById(R.id.money_notice_tv);
			bankNoticeTv = (TextView) findViewById(R.id.bank_notice_tv);
			timeNoticeTv = (TextView) findViewById(R.id.time_notice_tv);
			noticeTv = (TextView) findViewById(R.id.notice_tv);
			nameTv = (TextView) findViewById(R.id.name_tv);
			
			walletService.getTradeDetail(2, trade.getString(5201), new TradeDetailCallback(this));
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the service reference, so nothing may call through it after destroy.
		walletService = null;
		super.onDestroy();
	}
}
